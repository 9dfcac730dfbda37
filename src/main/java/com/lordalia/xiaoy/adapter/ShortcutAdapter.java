package com.lordalia.xiaoy.adapter;

import android.graphics.Rect;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.res.GameItem;
import com.lordalia.xiaoy.ui.ChooseShortCutActivity;
import com.lordalia.xiaoy.view.ChooseGameItemLayout;

import java.util.List;

/**
 * The games that can be put on the desktop, one card a page, each ticked while it is in
 * selectedGames. Page 0 and the pages after the last card are empty.
 */
public class ShortcutAdapter extends EdgePaddedPagerAdapter {
    private final ChooseShortCutActivity activity;
    private final List<GameItem> games;
    private final int cardSize;
    private final Rect focusPadding;
    private final View.OnFocusChangeListener focusListener;
    private final Handler handler;
    private final List<GameItem> selectedGames;

    public ShortcutAdapter(ChooseShortCutActivity activity, List<GameItem> games, float itemRatio, float itemSize,
                           float cardSize, float pagesPerScreen, Rect focusPadding, View.OnFocusChangeListener focusListener,
                           Handler handler, List<GameItem> selectedGames) {
        super(activity, pagesPerScreen);
        this.activity = activity;
        this.games = games;
        this.cardSize = (int) cardSize;
        this.focusPadding = focusPadding;
        this.focusListener = focusListener;
        this.handler = handler;
        this.selectedGames = selectedGames;
    }

    @Override
    protected int getItemCount() {
        return games.size();
    }

    @Override
    protected View createItemView(ViewGroup container, int index) {
        ChooseGameItemLayout card = (ChooseGameItemLayout) LayoutInflater.from(activity)
                .inflate(R.layout.view_choose_game_item, container, false);
        card.setItemLayout(cardSize, cardSize, focusPadding, focusListener, handler, selectedGames);
        card.setFocusable(true);
        card.bindGameItem(games.get(index));
        return card;
    }
}
