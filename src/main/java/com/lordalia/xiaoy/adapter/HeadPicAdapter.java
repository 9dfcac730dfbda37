/*
 * Shows the given UCIcon entries as HeadPicView rows created in code. Each bind loads the icon for
 * its position and attaches the adapter's listeners, so a click listener set through
 * setItemClickListener reaches rows bound after that call.
 */
package com.lordalia.xiaoy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lordalia.xiaoy.moduler.ui.customwidget.HeadPicView;
import com.xy51.libcommon.entity.UCIcon;

import java.util.List;

public class HeadPicAdapter extends RecyclerView.Adapter<HeadPicAdapter.HeadPicViewHolder> {
    private Context context;
    private List<UCIcon> icons;
    private HeadPicView.FocusChangeListener focusChangeListener;
    private HeadPicView.OnItemClickListener itemClickListener;

    public HeadPicAdapter(Context context, List<UCIcon> icons) {
        this.context = context;
        this.icons = icons;
    }

    @Override
    public HeadPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HeadPicView view = new HeadPicView(context);
        return new HeadPicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HeadPicViewHolder holder, int position) {
        // The view receives its position together with the icon.
        holder.headPicView.loadIcon(position, icons.get(position));
        holder.headPicView.setOnFocusChangeListener(focusChangeListener);
        holder.headPicView.setOnItemClickListener(itemClickListener);
    }

    /**
     * Only rows bound after this call get the new listener; rows already bound keep the old one
     * until they are rebound.
     */
    public void setItemClickListener(HeadPicView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return icons == null ? 0 : icons.size();
    }


    public class HeadPicViewHolder extends RecyclerView.ViewHolder {
        HeadPicView headPicView;

        public HeadPicViewHolder(View itemView) {
            super(itemView);
            headPicView = (HeadPicView) itemView;
        }
    }
}
