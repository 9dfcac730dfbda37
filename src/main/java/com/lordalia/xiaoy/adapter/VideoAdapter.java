/*
 * Shows a short preview of VideoBean entries: up to five VideoItemView cards, followed by one
 * VideoItemFootView for the category once there are five or more videos. Click listeners and the
 * category come in through setters and are read from the fields at bind time, so they take effect
 * on the next bind.
 */
package com.lordalia.xiaoy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lordalia.xiaoy.moduler.ui.customwidget.VideoItemFootView;
import com.lordalia.xiaoy.moduler.ui.customwidget.VideoItemView;
import com.xy51.libcommon.entity.video.CategoryListBean;
import com.xy51.libcommon.entity.video.VideoBean;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
    /**
     * These view-type codes are returned by getItemViewType and tested in onCreateViewHolder and
     * onBindViewHolder.
     */
    private final int TYPE_FOOT = 1;
    private final int TYPE_ITEM = 2;
    private Context context;
    private List<VideoBean> videos;
    private VideoItemView.OnItemClickListener itemClickListener;
    private VideoItemFootView.OnItemClickListener footClickListener;
    private CategoryListBean category;

    public VideoAdapter(Context context, List<VideoBean> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOT) {
            VideoItemFootView itemWidget = new VideoItemFootView(context);
            return new VideoViewHolder(itemWidget);
        } else {
            VideoItemView itemWidget = new VideoItemView(context);
            return new VideoViewHolder(itemWidget);
        }
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                // A listener is only set when one is present, so a null listener leaves whatever
                // listener a recycled view already had.
                if (null != itemClickListener) holder.itemView.setOnItemClickListener(itemClickListener);
                holder.itemView.bindVideo(videos.get(position));
                break;
            case TYPE_FOOT:
                if (null != footClickListener) holder.footView.setOnItemClickListener(footClickListener);
                // Binds whatever was last passed to setCategory.
                holder.footView.bindCategory(category);
                break;
        }
    }

    public void setItemClickListener(VideoItemView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setFootClickListener(VideoItemFootView.OnItemClickListener listener) {
        this.footClickListener = listener;
    }

    public void setCategory(CategoryListBean category) {
        this.category = category;
    }

    /**
     * With 3 videos the count is 3 and no footer is shown; with 8 the count is 6, where positions
     * 0 to 4 are the first five videos and position 5 is the footer; a null list gives 0.
     */
    @Override
    public int getItemCount() {
        // at most five videos plus the footer at position 5
        if (null != videos) return videos.size() >= 5 ? 6 : videos.size();
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 5 is requested only when getItemCount returns 6, that is, when there are at
        // least five videos.
        return position == 5 ? TYPE_FOOT : TYPE_ITEM;
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        /**
         * This field hides RecyclerView.ViewHolder's own itemView, so holder.itemView in
         * onBindViewHolder refers to this typed view.
         */
        VideoItemView itemView;
        VideoItemFootView footView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            // The view's class decides which field is filled; the other stays null, and
            // onBindViewHolder picks the field by view type.
            if (null != itemView && itemView instanceof VideoItemFootView) footView = (VideoItemFootView) itemView;
            if (null != itemView && itemView instanceof VideoItemView) this.itemView = (VideoItemView) itemView;
        }
    }
}
