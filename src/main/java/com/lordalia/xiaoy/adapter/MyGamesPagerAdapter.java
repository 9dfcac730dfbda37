package com.lordalia.xiaoy.adapter;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.res.GameItem;
import com.lordalia.xiaoy.ui.DestopActivity;
import com.lordalia.xiaoy.view.MyGameItemLayout;

import java.util.List;

/**
 * The desktop's games, one tile a page. Page 0 and the pages after the last game are empty, so
 * the first game sits one page in and the last can still be scrolled to.
 */
public class MyGamesPagerAdapter extends EdgePaddedPagerAdapter {
    private final DestopActivity activity;
    private final List<GameItem> games;
    private final int itemWidth;
    private final int itemHeight;
    private final Rect focusPadding;
    private final View.OnFocusChangeListener focusListener;

    public MyGamesPagerAdapter(DestopActivity activity, List<GameItem> games, float ratio, float itemHeight, float itemWidth,
                               float pagesPerScreen, Rect focusPadding, View.OnFocusChangeListener focusListener) {
        super(activity, pagesPerScreen);
        this.activity = activity;
        this.games = games;
        this.itemWidth = (int) itemWidth;
        this.itemHeight = (int) itemHeight;
        this.focusPadding = focusPadding;
        this.focusListener = focusListener;
    }

    @Override
    protected int getItemCount() {
        return games.size();
    }

    @Override
    protected View createItemView(ViewGroup container, int index) {
        MyGameItemLayout item = (MyGameItemLayout) LayoutInflater.from(activity)
                .inflate(R.layout.view_my_game_item, container, false);
        item.configure(itemWidth, itemHeight, focusPadding, focusListener);
        item.setFocusable(true);
        item.bindGameItem(games.get(index));
        return item;
    }
}
