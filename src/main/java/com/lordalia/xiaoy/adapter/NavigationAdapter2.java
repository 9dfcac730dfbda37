/*
 * Builds one focusable, clickable NavigationItemView for each RecommendItem and returns it to the
 * list. Each view is sized from the item's picture dimensions scaled by
 * XiaoYApplication.int4scalX, plus the padding rectangle on each side, and its
 * EconomicHorizontalView location is set to its list position. The item's shadow flag picks the
 * height: "1" adds room below the picture, and any other value, empty included, gives the
 * picture-plus-padding size. As views are built, the adapter records the ones whose recommend
 * order marks them as first or last, and it gives every view the click and focus listeners passed
 * to the constructor.
 */
package com.lordalia.xiaoy.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.ui.customwidget.EconomicHorizontalView;
import com.lordalia.xiaoy.moduler.ui.customwidget.NavigationItemView;
import com.xy51.libcommon.entity.recommend.RecommendItem;

import java.util.List;

public class NavigationAdapter2 extends BaseAdapter {
    /**
     * The caller's list is stored by reference, so getCount, getItem and getView always read its
     * current contents.
     */
    private List<RecommendItem> items;
    private LayoutInflater inflater;
    private View.OnClickListener clickListener;
    private View.OnFocusChangeListener focusListener;
    private NavigationItemView focusedView;
    /**
     * Must be non-null, because getView reads all four of its edges for every item.
     */
    private Rect paddingRect;
    /**
     * These belong to this adapter instance, and they hold whichever views it built most
     * recently.
     */
    private NavigationItemView firstItemView;
    private NavigationItemView lastItemView;

    public NavigationAdapter2(Context context, List<RecommendItem> items, Rect padding, View.OnClickListener clickListener, View.OnFocusChangeListener focusListener) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.clickListener = clickListener;
        this.focusListener = focusListener;
        this.paddingRect = padding;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    public View getFocusedView() {
        return focusedView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is not used, so each returned view
        // gets freshly built layout params.
        RecommendItem item = items.get(position);
        NavigationItemView itemView = (NavigationItemView) inflater.inflate(R.layout.navigation_item_layout, null);
        if (TextUtils.isEmpty(item.getShadowFlag())) {
            // Width is the scaled picture width plus left and right padding, and height is built
            // the same way from top and bottom padding; with 10 px padding on every side and a
            // scaled picture of 300 by 200, the item is 320 by 220.
            EconomicHorizontalView.LayoutParams params1 = new EconomicHorizontalView.LayoutParams(XiaoYApplication.int4scalX(item.getPicWidth()) + paddingRect.left + paddingRect.right, XiaoYApplication.int4scalX(item.getPicHeight()) + paddingRect.top + paddingRect.bottom);
            params1.setLocation(new EconomicHorizontalView.Location(position));
            itemView.setLayoutParams(params1);
            itemView.updateLayout(paddingRect, XiaoYApplication.int4scalX(item.getPicWidth()) + paddingRect.left + paddingRect.right, XiaoYApplication.int4scalX(item.getPicHeight()) + paddingRect.top + paddingRect.bottom, 0);
        } else if (item.getShadowFlag().equals("1")) {//带阴影
            // The shadow variant keeps the same width but adds int4scalX(6) and int4scalX(132) to
            // the height, and updateLayout receives int4scalX(132) as its last argument where the
            // other branches pass 0.
            EconomicHorizontalView.LayoutParams params1 = new EconomicHorizontalView.LayoutParams(XiaoYApplication.int4scalX(item.getPicWidth()) + paddingRect.left + paddingRect.right, XiaoYApplication.int4scalX(item.getPicHeight()) + paddingRect.top + paddingRect.bottom + XiaoYApplication.int4scalX(6) + XiaoYApplication.int4scalX(132));
            params1.setLocation(new EconomicHorizontalView.Location(position));
            itemView.setLayoutParams(params1);
            // This runs after setLayoutParams, but it changes that same params object. Only this
            // branch draws position 0 (with its shadow) in front of its neighbours.
            if (position == 0) params1.setDisplayInFront(true);
            itemView.updateLayout(paddingRect, XiaoYApplication.int4scalX(item.getPicWidth()) + paddingRect.left + paddingRect.right, XiaoYApplication.int4scalX(item.getPicHeight()) + paddingRect.top + paddingRect.bottom, XiaoYApplication.int4scalX(132));
        } else {//不带阴影
            // Any flag other than empty or "1" lands here and is sized exactly like the empty
            // case.
            EconomicHorizontalView.LayoutParams params1 = new EconomicHorizontalView.LayoutParams(XiaoYApplication.int4scalX(item.getPicWidth()) + paddingRect.left + paddingRect.right, XiaoYApplication.int4scalX(item.getPicHeight()) + paddingRect.top + paddingRect.bottom);
            params1.setLocation(new EconomicHorizontalView.Location(position));
            itemView.setLayoutParams(params1);
            itemView.updateLayout(paddingRect, XiaoYApplication.int4scalX(item.getPicWidth()) + paddingRect.left + paddingRect.right, XiaoYApplication.int4scalX(item.getPicHeight()) + paddingRect.top + paddingRect.bottom, 0);
        }
        // With 5 items, order 1 marks the first view and order 4 or 5 marks the last; when both 4
        // and 5 are present, whichever is built later wins.
        if (item.getRecommendOrder() == 1) firstItemView = itemView;
        if (item.getRecommendOrder() == items.size() || item.getRecommendOrder() == (items.size() - 1))
            lastItemView = itemView;
        itemView.setData(item);
        itemView.setFocusable(true);
        itemView.setFocusableInTouchMode(true);
        // The same two listener instances are shared by every item view this adapter builds.
        itemView.setOnFocusChangeListener(focusListener);
        itemView.setClickable(true);
        itemView.setOnClickListener(clickListener);
        return itemView;
    }
}
