/*
 * Shows a list of game detail images in a RecyclerView, one DetailImageItem view per image, built
 * in code rather than inflated. On every bind the row gets its image plus the same focus and click
 * listeners given to the constructor, so all rows report to one shared pair of callbacks.
 */
package com.lordalia.xiaoy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lordalia.xiaoy.moduler.ui.customwidget.DetailImageItem;
import com.xy51.libcommon.entity.gamedetail.GameDetailImage;

import java.util.List;

public class DetailImageAdapter extends RecyclerView.Adapter<DetailImageAdapter.DetailImageViewHolder> {

    private Context context;
    /**
     * May be null; getItemCount then reports zero, so no row is ever bound.
     */
    private List<GameDetailImage> images;
    private DetailImageItem.DetailImageFocusListener focusChangeListener;
    private DetailImageItem.DetailImageClickListener clickListener;

    public DetailImageAdapter(Context context, List<GameDetailImage> images, DetailImageItem.DetailImageFocusListener focusChangeListener,
                              DetailImageItem.DetailImageClickListener clickListener) {
        this.context = context;
        this.images = images;
        this.focusChangeListener = focusChangeListener;
        this.clickListener = clickListener;
    }

    @Override
    public DetailImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DetailImageItem item = new DetailImageItem(context);
        return new DetailImageViewHolder(item);
    }

    @Override
    public void onBindViewHolder(DetailImageViewHolder holder, int position) {
        // Listeners are set again on each bind, so a recycled row always carries the adapter-wide
        // listeners and not ones from an earlier use.
        GameDetailImage image = images.get(position);
        holder.item.setImage(image);
        holder.item.setOnFocusChangeListener(focusChangeListener);
        holder.item.setOnItemClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return images == null ? 0 : images.size();
    }

    public static class DetailImageViewHolder extends RecyclerView.ViewHolder {

        DetailImageItem item;

        public DetailImageViewHolder(View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder only ever passes a DetailImageItem.
            item = (DetailImageItem) itemView;
        }
    }
}
