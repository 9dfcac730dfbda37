/*
 * Shows a fixed list of VideoItem entries as CinemasItemWidget rows. Each row is created with its
 * upward focus pointing at a given view and with setNoShommer(true) applied. Binding passes the
 * item at the row's position to that row's widget.
 */
package com.lordalia.xiaoy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.xy51.libcommon.entity.cinemas.VideoItem;
import com.lordalia.xiaoy.ui.customwidget.CinemasItemWidget;

import java.util.List;

public class DetailRecommendVideoAdapter extends RecyclerView.Adapter<DetailRecommendVideoAdapter.ViewHolder> {
    private Context context;
    private View upwardFocusView;
    private List<VideoItem> videos;

    public DetailRecommendVideoAdapter(Context context, View upwardFocusView, List<VideoItem> videos) {
        this.context = context;
        this.upwardFocusView = upwardFocusView;
        this.videos = videos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CinemasItemWidget cinemasItemWidget = new CinemasItemWidget(context);
        // The id is read once per created row, so an id given to upwardFocusView later does not
        // reach rows that already exist.
        cinemasItemWidget.setNextFocusUpId(upwardFocusView.getId());
        cinemasItemWidget.setNoShommer(true);
        return new ViewHolder(cinemasItemWidget);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.cinemasItemWidget.bindData(videos.get(position));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Each position is its own view type, so holders are not shared between rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CinemasItemWidget cinemasItemWidget;

        public ViewHolder(CinemasItemWidget cinemasItemWidget) {
            super(cinemasItemWidget);
            this.cinemasItemWidget = cinemasItemWidget;
        }
    }
}
