/*
 * Shows a list of AppSummary entries as AppFileWidget rows and can switch the check box of every
 * created row on or off at once. Every widget made in onCreateViewHolder is stored in
 * appFileWidgets, which inSelectModel and exitSelectModel walk. onBindViewHolder hands the
 * AppSummary at the row's position to that row's widget.
 */
package com.lordalia.xiaoy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lordalia.xiaoy.mgr.domain.AppSummary;
import com.lordalia.xiaoy.ui.customwidget.AppFileWidget;

import java.util.ArrayList;
import java.util.List;

public class AppUninstallAdapter extends RecyclerView.Adapter<AppUninstallAdapter.ViewHolder> {

    private List<AppSummary> mApps;
    private Context context;
    /**
     * Only grows, one entry per created holder, including widgets now off screen.
     */
    private List<AppFileWidget> appFileWidgets;

    public AppUninstallAdapter(Context context, List<AppSummary> apps) {
        this.context = context;
        mApps = apps;
        appFileWidgets = new ArrayList<>();
    }

    /**
     * Affects only widgets that already exist; holders created after this call keep their own
     * initial check box state.
     */
    public void inSelectModel() {
        for (AppFileWidget appFileWidget : appFileWidgets) {
            appFileWidget.setCheckBoxVisible(true);
        }
    }

    public void exitSelectModel() {
        for (AppFileWidget appFileWidget : appFileWidgets) {
            appFileWidget.setCheckBoxVisible(false);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppFileWidget gameFileWidget = new AppFileWidget(context);
        // Appended in creation order; the list is only iterated to toggle select mode.
        appFileWidgets.add(gameFileWidget);
        return new ViewHolder(gameFileWidget);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AppSummary app = mApps.get(position);

        holder.gameFileWidget.bindData(app);
    }

    @Override
    public int getItemCount() {
        return mApps.size();
    }

    /**
     * One view type per position means each row gets its own holder, and no holder is rebound to
     * another row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        AppFileWidget gameFileWidget;

        public ViewHolder(View itemView) {
            super(itemView);
            gameFileWidget = (AppFileWidget) itemView;
        }
    }
}
