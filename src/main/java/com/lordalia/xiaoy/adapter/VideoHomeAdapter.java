/*
 * Lays out a video home screen as a RecyclerView with one header row of recommendations followed
 * by one row per category. Position 0 gets the header type and a VideoHeadView, and every later
 * position gets the item type and a RowItemView bound to the category at position minus one.
 */
package com.lordalia.xiaoy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lordalia.xiaoy.moduler.ui.customwidget.RowItemView;
import com.lordalia.xiaoy.moduler.ui.customwidget.VideoHeadView;
import com.xy51.libcommon.entity.video.CategoryListBean;
import com.xy51.libcommon.entity.video.VideoHome;

/**
 * @Des 视频列表
 */

public class VideoHomeAdapter extends RecyclerView.Adapter {

    private final int headerType =1;
    private final int itemType= 2;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((VideoHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    private VideoHome home;
    private Context context;

    public VideoHomeAdapter(Context context, VideoHome home) {
        this.context = context;
        this.home = home;
    }

    /**
     * Replaces the data used by later binds and counts; it does not itself refresh the list.
     */
    public void setHome(VideoHome home) {
        this.home = home;
    }

    public VideoHolder createHolder(ViewGroup parent, int viewType) {
        if( viewType == headerType){
            VideoHeadView  head = new VideoHeadView(context);
            return new VideoHolder(head);
        }else {
            RowItemView  head = new RowItemView(context);
            return new VideoHolder(head);
        }
    }

    public void bindHolder(VideoHolder holder, int position) {

        if (getItemViewType(position) == headerType) {
            holder.head.setItems(home.getRecommendList());
        } else {
            // Position 1 maps to category 0, which undoes the header's offset; the raw position is
            // still passed to the row.
            holder.row.bind(home.getCategoryList().get(position-1), position);
        }
    }

    @Override
    public int getItemCount() {
        // With 3 categories the count is 4; with no home or no category list nothing is shown, not
        // even the header.
        if(home != null && home.getCategoryList() != null)
            return   home.getCategoryList().size()+1;
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if( position == 0){
            return headerType;
        }  else {
            return itemType;
        }
    }

    class VideoHolder extends RecyclerView.ViewHolder {

        VideoHeadView head;
        RowItemView row;

        /**
         * Only one of head and row is set, chosen by the view's class. bindHolder reads the one
         * that matches the position's view type, which is the same type createHolder used to pick
         * the view.
         */
        public VideoHolder(View view) {
            super(view);
            if (view instanceof RowItemView) {
                row = (RowItemView) view;
            } else {
                head = (VideoHeadView) view;
            }
        }
    }
}
