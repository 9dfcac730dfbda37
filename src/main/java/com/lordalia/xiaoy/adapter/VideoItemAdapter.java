/*
 * Shows VideoBean items as VideoItemWidget rows. Each row gets its video and position, and the
 * adapter's click and focus listeners are attached on every bind. Listeners are read at bind time,
 * so setItemClickListener affects only rows bound after it is called.
 */
package com.lordalia.xiaoy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lordalia.xiaoy.moduler.ui.customwidget.VideoItemWidget;
import com.xy51.libcommon.entity.video.VideoBean;

import java.util.List;

public class VideoItemAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<VideoBean> videos;
    private VideoItemWidget.OnItemClickListener itemClickListener;
    private VideoItemWidget.OnFocusChangeListener focusListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((VideoItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public VideoItemAdapter(Context context, List<VideoBean> videos) {
        this.context = context;
        this.videos = videos;
    }

    public void setItemClickListener(VideoItemWidget.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public VideoItemViewHolder createHolder(ViewGroup parent, int viewType) {
        // A fresh widget is built from the stored context on every call; parent and viewType are
        // ignored.
        VideoItemWidget widget = new VideoItemWidget(context);
        return new VideoItemViewHolder(widget);
    }

    public void bindHolder(VideoItemViewHolder holder, int position) {
        VideoBean video = videos.get(position);
        // The position is handed to the widget along with the video.
        holder.widget.bindVideo(video, position);
        // Both listeners are passed unconditionally, null included.
        holder.widget.setOnFocusChangeListener(focusListener);
        holder.widget.setOnItemClickListener(itemClickListener);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        return videos == null ? 0 : videos.size();
    }


    /**
     * Static, so the holder keeps no reference to the adapter.
     */
    public static class VideoItemViewHolder extends RecyclerView.ViewHolder {
        VideoItemWidget widget;

        public VideoItemViewHolder(View view) {
            super(view);
            widget = (VideoItemWidget) view;
        }
    }
}
