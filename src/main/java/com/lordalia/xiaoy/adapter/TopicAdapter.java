/*
 * Feeds TopicItem entries into a RecyclerView as TopicGameItemWidget cards, giving each one the
 * shared child-focus listener and its position. Holders of view type 1 instead hold a
 * TopicGameAdItem, set up with the topic's ad id, the auth headers and the FOCUS callback type.
 * getItemViewType decides which kind each position gets.
 */
package com.lordalia.xiaoy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lordalia.xiaoy.ApiHeaders;
import com.lordalia.xiaoy.listener.FocusChildListener;
import com.lordalia.xiaoy.moduler.ui.customwidget.TopicGameAdItem;
import com.lordalia.xiaoy.moduler.ui.customwidget.TopicGameItemWidget;
import com.xy51.libcommon.entity.topic.TopicItem;
import com.xy51.libxyad.CallbackType;
import com.xy51.libxyad.XyAdConfig;

import java.util.List;

public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.TopicViewHolder> {
    private Context context;
    private List<TopicItem> topics;
    private FocusChildListener childFocusListener;

    public TopicAdapter(FocusChildListener childFocusListener, Context context, List<TopicItem> topics) {
        this.childFocusListener = childFocusListener;
        this.context = context;
        this.topics = topics;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 2, which is the topic card path in both onCreateViewHolder
        // and onBindViewHolder.
        return 2;
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TopicViewHolder holder;
        if (1 == viewType) {
            TopicGameAdItem adItem = new TopicGameAdItem(context);
            holder = new TopicViewHolder(adItem);
        } else {
            TopicGameItemWidget topicWidget = new TopicGameItemWidget(context);
            topicWidget.setChildFocusPositionListener(childFocusListener);
            holder = new TopicViewHolder(topicWidget);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(TopicViewHolder holder, int position) {
        TopicItem topic = topics.get(position);
        // This must match the type used in onCreateViewHolder, since only the holder field for
        // that type is non-null.
        if (2 == getItemViewType(position)) {
            holder.topicWidget.bindTopic(topic);
            holder.topicWidget.setPosition(position);
        } else {
            XyAdConfig config = new XyAdConfig();
            config.setAdId(topic.getAdId());
            config.setHeads(ApiHeaders.getInstance().getAuthHeader());
            // SelectionAdapter uses IMMEDIATELY for its ad items, while ad items here use FOCUS.
            config.setCallbackType(CallbackType.FOCUS);
            holder.adItem.setAdConfig(config);
        }
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    class TopicViewHolder extends RecyclerView.ViewHolder {
        TopicGameItemWidget topicWidget;
        TopicGameAdItem adItem;

        public TopicViewHolder(View itemView) {
            super(itemView);
            // Only the field matching the view's class is assigned, and the other remains null.
            if (itemView instanceof TopicGameAdItem) {
                adItem = (TopicGameAdItem) itemView;
            } else {
                topicWidget = (TopicGameItemWidget) itemView;
            }
        }
    }
}
