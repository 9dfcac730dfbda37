/*
 * Renders VideoEpisodes as VideoEpisodesWidget rows. Each row gets its episode, its position and
 * the currently selected VideoTab, plus the adapter's focus and click listeners. All of these are
 * read from fields at bind time, so changing them affects only rows bound afterwards unless the
 * caller requests a rebind.
 */
package com.lordalia.xiaoy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lordalia.xiaoy.moduler.ui.customwidget.VideoEpisodesWidget;
import com.xy51.libcommon.entity.video.VideoEpisodes;
import com.xy51.libcommon.entity.video.VideoTab;

import java.util.List;

public class VideoEpisodesAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<VideoEpisodes> episodes;
    private VideoEpisodesWidget.OnFocusChangeListener focusListener;
    private VideoEpisodesWidget.OnItemClickListener itemClickListener;

    /**
     * One tab is shared by every row. It is set through setTab and is null until then.
     */
    VideoTab tab;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((VideoEpisodesViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public VideoEpisodesAdapter(Context context, List<VideoEpisodes> episodes) {
        this.context = context;
        this.episodes = episodes;
    }

    public void setItemClickListener(VideoEpisodesWidget.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setFocusListener(VideoEpisodesWidget.OnFocusChangeListener focusListener) {
        this.focusListener = focusListener;
    }

    public VideoEpisodesViewHolder createHolder(ViewGroup parent, int viewType) {
        VideoEpisodesWidget widget = new VideoEpisodesWidget(context);
        return new VideoEpisodesViewHolder(widget);
    }

    @Override
    public int getItemCount() {
        return episodes == null ? 0 : episodes.size();
    }

    public void bindHolder(VideoEpisodesViewHolder holder, int position) {
        VideoEpisodes video = episodes.get(position);
        // Every episode is bound with the same tab object, together with its own position.
        holder.widget.bindEpisode(video, position, tab);
        // Listeners are passed on every bind, even when they are null.
        holder.widget.setOnFocusChangeListener(focusListener);
        holder.widget.setOnItemClickListener(itemClickListener);
    }

    /**
     * Does not notify the RecyclerView, so rows already on screen keep the tab they were bound
     * with until they are rebound.
     */
    public void setTab(VideoTab videoTab) {
        this.tab = videoTab;
    }

    /**
     * Static, so the holder keeps no reference to the adapter.
     */
    public static class VideoEpisodesViewHolder extends RecyclerView.ViewHolder {
        VideoEpisodesWidget widget;

        public VideoEpisodesViewHolder(View view) {
            super(view);
            widget = (VideoEpisodesWidget) view;
        }
    }
}
