/*
 * Shows a list of Game entries in a RecyclerView, one ApkFileWidget per row, and lets the caller
 * mark every entry enabled or disabled at once. The RecyclerView callbacks delegate to
 * createHolder and bindHolder. bindHolder reads the shared games list by adapter position, so the
 * widget always reflects the Game object's current enabled flag when it is bound.
 */
package com.lordalia.xiaoy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lordalia.xiaoy.mgr.domain.Game;
import com.lordalia.xiaoy.moduler.ui.customwidget.ApkFileWidget;

import java.util.List;

public class ApkFileAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Game> games;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ApkFileViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ApkFileAdapter(Context context, List<Game> games) {
        this.context = context;
        this.games = games;
    }

    /**
     * Sets the enabled flag on every game, then refreshes all rows so each widget is rebound and
     * shows the new state. A null list makes this a no-op.
     */
    public void selectAll() {
        if (games == null)
            return;
        for(Game g : games)
            g.setEnabled(true);
        notifyDataSetChanged();
    }
    /**
     * Same as selectAll, but clears the flag instead of setting it.
     */
    public void deselectAll() {
        if (games == null)
            return;
        for(Game g : games)
            g.setEnabled(false);
        notifyDataSetChanged();
    }

    /**
     * Each call builds a fresh widget from the stored context; parent and viewType are not used.
     */
    public ApkFileViewHolder createHolder(ViewGroup parent, int viewType) {
        ApkFileWidget widget = new ApkFileWidget(context);
        return new ApkFileViewHolder(widget);
    }

    public void bindHolder(ApkFileViewHolder holder, int position) {
        Game game = games.get(position);
        holder.widget.bindGame(game);
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so the RecyclerView pools
        // holders per position and never reuses one row's widget for another row.
        return position;
    }

    class ApkFileViewHolder extends RecyclerView.ViewHolder  {
        ApkFileWidget widget;

        public ApkFileViewHolder(View view) {
            super(view);
            widget = (ApkFileWidget) view;
        }
    }
}
