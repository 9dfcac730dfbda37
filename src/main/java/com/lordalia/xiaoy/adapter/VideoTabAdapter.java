/*
 * Shows VideoTab entries as VideoTabLayout items in a RecyclerView, binding each tab and attaching
 * the adapter's focus and click listeners. The listeners are read from fields on every bind, so a
 * listener set later reaches only rows bound after that.
 */
package com.lordalia.xiaoy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lordalia.xiaoy.ui.widget.VideoTabLayout;
import com.xy51.libcommon.entity.video.VideoTab;

import java.util.List;

public class VideoTabAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<VideoTab> tabs;
    private VideoTabLayout.ItemClickListener itemClickListener;
    private VideoTabLayout.VideoTabFocusListener focusListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((VideoTabViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public VideoTabAdapter(Context context, List<VideoTab> tabs) {
        this.context = context;
        this.tabs = tabs;
    }

    public void setFocusListener(VideoTabLayout.VideoTabFocusListener focusListener) {
        this.focusListener = focusListener;
    }

    public VideoTabViewHolder createHolder(ViewGroup parent, int viewType) {
        // A new layout is built from the stored context for every holder; parent and viewType are
        // unused.
        VideoTabLayout layout = new VideoTabLayout(context);
        return new VideoTabViewHolder(layout);
    }

    public void bindHolder(VideoTabViewHolder holder, int position) {
        VideoTab tab = tabs.get(position);
        holder.widget.bindTab(tab);
        // Both listeners are passed even when they are null.
        holder.widget.setOnFocusChangeListener(focusListener);
        holder.widget.setOnItemClickListener(itemClickListener);
    }

    @Override
    public int getItemCount() {
        // A null tab list counts as empty.
        return tabs == null ? 0 : tabs.size();
    }


    /**
     * Static, so the holder keeps no reference to the adapter.
     */
    public static class VideoTabViewHolder extends RecyclerView.ViewHolder {
        VideoTabLayout widget;

        public VideoTabViewHolder(View view) {
            super(view);
            widget = (VideoTabLayout) view;
        }
    }
}
