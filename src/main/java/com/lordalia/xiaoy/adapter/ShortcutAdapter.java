package com.lordalia.xiaoy.adapter;

import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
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
public class ShortcutAdapter extends PagerAdapter {
    private final ChooseShortCutActivity activity;
    private final List<GameItem> games;
    private final int cardSize;
    private final float pagesPerScreen;
    private final Rect focusPadding;
    private final View.OnFocusChangeListener focusListener;
    private final Handler handler;
    private final List<GameItem> selectedGames;

    public ShortcutAdapter(ChooseShortCutActivity activity, List<GameItem> games, float itemRatio, float itemSize,
                           float cardSize, float pagesPerScreen, Rect focusPadding, View.OnFocusChangeListener focusListener,
                           Handler handler, List<GameItem> selectedGames) {
        this.activity = activity;
        this.games = games;
        this.cardSize = (int) cardSize;
        this.pagesPerScreen = pagesPerScreen;
        this.focusPadding = focusPadding;
        this.focusListener = focusListener;
        this.handler = handler;
        this.selectedGames = selectedGames;
    }

    @Override
    public int getCount() {
        return games.isEmpty() ? 0 : 1 + games.size() + (int) pagesPerScreen;
    }

    @Override
    public float getPageWidth(int position) {
        return pagesPerScreen > 1 ? 1f / pagesPerScreen : 1f;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page;
        if (position == 0 || position > games.size()) {
            page = new View(activity);
        } else {
            ChooseGameItemLayout card = (ChooseGameItemLayout) LayoutInflater.from(activity)
                    .inflate(R.layout.view_choose_game_item, container, false);
            card.setItemLayout(cardSize, cardSize, focusPadding, focusListener, handler, selectedGames);
            card.setFocusable(true);
            card.bindGameItem(games.get(position - 1));
            page = card;
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
