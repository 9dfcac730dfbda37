/*
 * Binds a list of CategoryItem entries to SortingItemWidget tiles, one tile per item, each tile
 * given the shared focus listener.
 */
package com.lordalia.xiaoy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.xy51.libcommon.entity.category.CategoryItem;
import com.lordalia.xiaoy.listener.ChildFocusPositionListener;
import com.lordalia.xiaoy.ui.customwidget.SortingItemWidget;

import java.util.List;

public class SortingAdapter extends RecyclerView.Adapter<SortingAdapter.Holder> {

    private final Context mContext;
    /**
     * Kept as the caller's list itself, so each bind and getItemCount read its current contents.
     */
    private List<CategoryItem> categories;
    private final ChildFocusPositionListener childFocusPositionListener;

    public SortingAdapter(ChildFocusPositionListener childFocusPositionListener, Context mContext, List<CategoryItem> categories) {
        this.childFocusPositionListener = childFocusPositionListener;
        this.categories = categories;
        this.mContext = mContext;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        SortingItemWidget sortingItemWidget = new SortingItemWidget(mContext);
        sortingItemWidget.setChildFocusPositionListener(childFocusPositionListener);
        // Tags the widget with its view type, which getItemViewType makes equal to the item's
        // position.
        sortingItemWidget.setTag(viewType);
        return new Holder(sortingItemWidget);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Reads the list directly by position, so the list must not change size without the
        // adapter being notified.
        CategoryItem item = categories.get(position);
        holder.sortingItemWidget.bindData(item);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Giving each position its own view type stops RecyclerView from reusing a tile built for
        // one position at another.
        return position;
    }

    class Holder extends RecyclerView.ViewHolder {
        SortingItemWidget sortingItemWidget;

        public Holder(View itemView) {
            super(itemView);
            sortingItemWidget = (SortingItemWidget) itemView;
        }
    }
}
