/*
 * Shows short video entries as TitleItemView rows built in code. Each bind passes the video and
 * its position to the row and attaches the adapter's click and focus listeners, which are set
 * through their own setters and reach only rows bound afterwards.
 */
package com.lordalia.xiaoy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lordalia.xiaoy.moduler.ui.customwidget.TitleItemView;
import com.xy51.libcommon.entity.video.SmallVideoBean;

import java.util.List;

public class VideoHeadAdapter extends RecyclerView.Adapter<VideoHeadAdapter.VideoHeadViewHolder> {

    private final int firstType = 1;
    private final int secondType = 2;

    class VideoHeadViewHolder extends RecyclerView.ViewHolder {
        TitleItemView titleItemView;

        public VideoHeadViewHolder(View itemView) {
            super(itemView);
            // Guarded cast; since onCreateViewHolder only makes TitleItemView, the field is always
            // set for holders this adapter creates.
            if (itemView instanceof TitleItemView) {
                titleItemView = (TitleItemView) itemView;
            }

        }
    }

    private Context context;
    /**
     * Both listeners stay null until their setters run, and rows bound before then receive null.
     */
    private TitleItemView.OnItemClickListener itemClickListener;
    private TitleItemView.OnItemFocusedListener itemFocusedListener;
    private List<SmallVideoBean> videos;

    public VideoHeadAdapter(Context context, List<SmallVideoBean> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public VideoHeadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TitleItemView view = new TitleItemView(context);
        return new VideoHeadViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoHeadViewHolder holder, int position) {
        // The row gets the video together with its index.
        holder.titleItemView.bind(videos.get(position), position);
        holder.titleItemView.setOnItemClickListener(itemClickListener);
        holder.titleItemView.setOnItemFocusedListener(itemFocusedListener);
    }

    /**
     * Only rows bound after this call pick up the new click listener.
     */
    public void setItemClickListener(TitleItemView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Only rows bound after this call pick up the new focus listener.
     */
    public void setItemFocusedListener(TitleItemView.OnItemFocusedListener itemFocusedListener) {
        this.itemFocusedListener = itemFocusedListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return videos == null ? 0 : videos.size();
    }
}
