/*
 * Presents VideoBean items as VideoListItemView rows. Each row gets its position and video and,
 * when a click listener has been set, both the click and the focus listener. The listeners are
 * read from fields at bind time, so they should be set before the rows are bound.
 */
package com.lordalia.xiaoy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lordalia.xiaoy.moduler.ui.customwidget.VideoListItemView;
import com.xy51.libcommon.entity.video.VideoBean;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter {

    private Context context;
    private VideoListItemView.OnItemClickListener itemClickListener;
    private VideoListItemView.OnItemFocusListener itemFocusListener;
    private List<VideoBean> videos;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((VideoListViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public VideoListAdapter(Context context, List<VideoBean> videos) {
        this.context = context;
        this.videos = videos;
    }

    public VideoListViewHolder createHolder(ViewGroup parent, int viewType) {
        return new VideoListViewHolder(new VideoListItemView(context));
    }

    public void bindHolder(VideoListViewHolder holder, int position) {
        // Position comes first in this call, before the video.
        holder.widget.bindVideo(position,videos.get(position));
        // The focus listener is attached only inside this check, so setting a focus listener
        // without a click listener attaches neither. When no click listener is set, a recycled row
        // keeps the listeners it was given earlier.
        if (itemClickListener != null){
            holder.widget.setOnItemClickListener(itemClickListener);
            holder.widget.setOnItemFocusListener(itemFocusListener);
        }
    }

    public void setItemClickListener(VideoListItemView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemFocusListener(VideoListItemView.OnItemFocusListener itemFocusListener) {
        this.itemFocusListener = itemFocusListener;
    }



    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView binds nothing.
        return videos == null ? 0 : videos.size();
    }

    class VideoListViewHolder extends RecyclerView.ViewHolder {
        VideoListItemView widget;

        public VideoListViewHolder(View view) {
            super(view);
            widget = (VideoListItemView) view;
        }
    }
}
