package com.lordalia.xiaoy.adapter;

import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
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
public class MyGamesPagerAdapter extends PagerAdapter {
    private final DestopActivity activity;
    private final List<GameItem> games;
    private final int itemWidth;
    private final int itemHeight;
    private final float pagesPerScreen;
    private final Rect focusPadding;
    private final View.OnFocusChangeListener focusListener;

    public MyGamesPagerAdapter(DestopActivity activity, List<GameItem> games, float ratio, float itemHeight, float itemWidth,
                               float pagesPerScreen, Rect focusPadding, View.OnFocusChangeListener focusListener) {
        this.activity = activity;
        this.games = games;
        this.itemWidth = (int) itemWidth;
        this.itemHeight = (int) itemHeight;
        this.pagesPerScreen = pagesPerScreen;
        this.focusPadding = focusPadding;
        this.focusListener = focusListener;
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
            MyGameItemLayout item = (MyGameItemLayout) LayoutInflater.from(activity)
                    .inflate(R.layout.view_my_game_item, container, false);
            item.configure(itemWidth, itemHeight, focusPadding, focusListener);
            item.setFocusable(true);
            item.bindGameItem(games.get(position - 1));
            page = item;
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
