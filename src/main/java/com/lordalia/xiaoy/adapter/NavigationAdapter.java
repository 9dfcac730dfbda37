/*
 * Builds the category tabs for a left-hand navigation column, one HomeLeftTabItem per category,
 * filling each tab's text, index, label id and label name on bind. The view at position 0 is kept
 * as the header view once it is bound. Each position is its own view type, and the tab carries
 * that number as its tag.
 */
package com.lordalia.xiaoy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lordalia.xiaoy.moduler.ui.customwidget.HomeLeftTabItem;
import com.xy51.libcommon.entity.category.CategoryItem;

import java.util.List;

public class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.NavigationViewHolder> {
    class NavigationViewHolder extends RecyclerView.ViewHolder {
        private HomeLeftTabItem tabItem;

        public NavigationViewHolder(HomeLeftTabItem itemView) {
            super(itemView);
            this.tabItem = itemView;
        }
    }

    private Context context;
    private List<CategoryItem> categories;
    /**
     * Holds the position of the row bound last, overwritten on each bind; it is not a selection.
     */
    private int position;
    private View headerView;

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public NavigationAdapter(Context context, List<CategoryItem> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public NavigationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HomeLeftTabItem item = new HomeLeftTabItem(context);
        // The tag equals the row position, since the view type is the position.
        item.setTag(viewType);
        return new NavigationViewHolder(item);
    }

    @Override
    public void onBindViewHolder(NavigationViewHolder holder, int position) {
        // The following reads all use the position stored here; because rows bind in any order,
        // getPosition afterwards tells only which row was bound last.
        setPosition(position);
        CategoryItem category = categories.get(getPosition());
        holder.tabItem.setTabText(category.getLabelName());
        holder.tabItem.setIndex(getPosition());
        holder.tabItem.setLabelId(category.getLabelId());
        holder.tabItem.setLabelName(category.getLabelName());
        // The first tab's view is stored as the header each time it is bound.
        if (position == 0) {
            setHeaderView(holder.tabItem);
        }
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
