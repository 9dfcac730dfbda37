/*
 * Shows VideoBean items as BigVideoItemView rows in a RecyclerView and hands each row a shared
 * click listener. The listener is read from the adapter field at bind time, so
 * setItemClickListener affects only rows bound after it is called.
 */
package com.lordalia.xiaoy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lordalia.xiaoy.moduler.ui.customwidget.BigVideoItemView;
import com.lordalia.xiaoy.moduler.ui.customwidget.VideoItemView;
import com.xy51.libcommon.entity.video.VideoBean;

import java.util.List;

public class BigVideoItemAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<VideoBean> videos;
    private VideoItemView.OnItemClickListener itemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BigVideoItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BigVideoItemAdapter(Context context, List<VideoBean> videos) {
        this.context = context;
        this.videos = videos;
    }

    public BigVideoItemViewHolder createHolder(ViewGroup parent, int viewType) {
        // A new BigVideoItemView is built from the stored context on every call; parent and
        // viewType are not used.
        return new BigVideoItemViewHolder(new BigVideoItemView(context));
    }

    /**
     * Rebinding uses the video at the current position.
     */
    public void bindHolder(BigVideoItemViewHolder holder, int position) {
        holder.widget.bindVideo(videos.get(position));
        // The listener is attached only when one has been set; with none set, a recycled widget
        // keeps whatever listener it was given before.
        if (itemClickListener != null){
            holder.widget.setOnItemClickListener(itemClickListener);
        }
    }

    public void setItemClickListener(VideoItemView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView binds nothing and get is never called
        // on it.
        return videos == null ? 0 : videos.size();
    }

    public class BigVideoItemViewHolder extends RecyclerView.ViewHolder {
        BigVideoItemView widget;

        public BigVideoItemViewHolder(View view) {
            super(view);
            widget = (BigVideoItemView) view;
        }
    }
}
