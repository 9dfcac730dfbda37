/*
 * Lists AppSummary entries with one AppFileWidget per row and can show or hide a checkbox on every
 * widget it has created. createHolder records each new widget in the widgets list. showCheckBoxes
 * and hideCheckBoxes walk that list rather than the data, so they reach only the widgets built so
 * far.
 */
package com.lordalia.xiaoy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lordalia.xiaoy.mgr.domain.AppSummary;
import com.lordalia.xiaoy.moduler.ui.customwidget.AppFileWidget;

import java.util.ArrayList;
import java.util.List;

public class AppFileAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<AppSummary> appFiles;
    /**
     * Every widget ever created by createHolder, kept in creation order; nothing in this class
     * removes entries.
     */
    private List<AppFileWidget> widgets;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((AppFileViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    public AppFileAdapter(Context context, List<AppSummary> appFiles) {
        this.context = context;
        this.appFiles = appFiles;
        widgets = new ArrayList<>();
    }

    /**
     * Changes only widgets that already exist; widgets created later are not touched, and no
     * rebind is requested.
     */
    public void showCheckBoxes() {
        for (AppFileWidget widget : widgets) {
            widget.setCheckBoxVisible(true);
        }
    }

    /**
     * Same as showCheckBoxes, but hides the checkbox.
     */
    public void hideCheckBoxes() {
        for (AppFileWidget widget : widgets) {
            widget.setCheckBoxVisible(false);
        }
    }

    /**
     * Widgets are appended in creation order, so holders may be created for positions in any order.
     */
    public AppFileViewHolder createHolder(ViewGroup parent, int viewType) {
        AppFileWidget widget = new AppFileWidget(context);
        // the view type equals the adapter position, see getItemViewType
        widgets.add(widget);
        return new AppFileViewHolder(widget);
    }

    public void bindHolder(AppFileViewHolder holder, int position) {
        // Fetches the entry at the adapter position; an index outside appFiles throws here.
        AppSummary app = appFiles.get(position);
        holder.widget.bindApp(app);
    }

    @Override
    public int getItemCount() {
        return appFiles.size();
    }

    /**
     * One view type per position. Holders are never shared between positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class AppFileViewHolder extends RecyclerView.ViewHolder {
        AppFileWidget widget;

        public AppFileViewHolder(View view) {
            super(view);
            widget = (AppFileWidget) view;
        }

    }
}
