/*
 * Shows a list of topic items in a RecyclerView, one TopicGameItemWidget per row.
 * onCreateViewHolder builds each widget and gives it the shared focus listener, and
 * onBindViewHolder pushes the item at that position into the widget. The list passed to the
 * constructor is read directly for both the count and the binding.
 */
package com.lordalia.xiaoy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.xy51.libcommon.entity.topic.TopicItem;
import com.lordalia.xiaoy.listener.ChildFocusPositionListener;
import com.lordalia.xiaoy.ui.customwidget.TopicGameItemWidget;

import java.util.List;

public class TopicFragmentAdapter extends RecyclerView.Adapter<TopicFragmentAdapter.ViewHolder> {
    /**
     * Held as passed in, so every count and bind reads this same list.
     */
    private List<TopicItem> topicsItems;
    private ChildFocusPositionListener childFocusPositionListener;
    private Context mContext;

    public TopicFragmentAdapter(ChildFocusPositionListener childFocusPositionListener, Context context, List<TopicItem> topicsItems) {
        this.childFocusPositionListener = childFocusPositionListener;
        this.mContext = context;
        this.topicsItems = topicsItems;
    }

    @Override
    public TopicFragmentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TopicGameItemWidget topicGameItemWidget = new TopicGameItemWidget(mContext);
        // Because getItemViewType returns the position, viewType here is the adapter position, so
        // each widget is tagged with the row it was created for.
        topicGameItemWidget.setTag(viewType);
        topicGameItemWidget.setChildFocusPositionListener(childFocusPositionListener);
        return new ViewHolder(topicGameItemWidget);
    }

    @Override
    public void onBindViewHolder(TopicFragmentAdapter.ViewHolder holder, int position) {
        TopicItem topicItem = topicsItems.get(position);
        holder.topicGameItemWidget.bindData(topicItem);
    }

    @Override
    public int getItemCount() {
        return topicsItems.size();
    }

    /**
     * Returning the position gives every row its own view type. RecyclerView only reuses a holder
     * within one type, so a widget is only ever rebound to the position it was made for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TopicGameItemWidget topicGameItemWidget;

        public ViewHolder(TopicGameItemWidget topicGameItemWidget) {
            super(topicGameItemWidget);
            this.topicGameItemWidget = topicGameItemWidget;
        }
    }
}
