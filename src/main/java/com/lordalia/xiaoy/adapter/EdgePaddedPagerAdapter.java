package com.lordalia.xiaoy.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * A pager of one item a page, with an empty page 0 and a screenful of empty pages after the last
 * item, so that the first item sits one page in and the last can still be scrolled to.
 */
public abstract class EdgePaddedPagerAdapter extends PagerAdapter {
    private final Context context;
    private final float pagesPerScreen;

    protected EdgePaddedPagerAdapter(Context context, float pagesPerScreen) {
        this.context = context;
        this.pagesPerScreen = pagesPerScreen;
    }

    /** How many items there are. */
    protected abstract int getItemCount();

    /** The view of the item at the index (from 0). */
    protected abstract View createItemView(ViewGroup container, int index);

    @Override
    public int getCount() {
        return getItemCount() == 0 ? 0 : 1 + getItemCount() + (int) pagesPerScreen;
    }

    @Override
    public float getPageWidth(int position) {
        return pagesPerScreen > 1 ? 1f / pagesPerScreen : 1f;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = position == 0 || position > getItemCount()
                ? new View(context) : createItemView(container, position - 1);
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
