/*
 * Shows a list of Game entries as ApkFileWidget rows and can switch the check box of every created
 * row on or off at once. Each widget made in onCreateViewHolder is kept in apkFileWidgets, which
 * inSelectModel and exitSelectModel walk. onBindViewHolder fills the holder's widget with the Game
 * at that position.
 */
package com.lordalia.xiaoy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lordalia.xiaoy.mgr.domain.Game;
import com.lordalia.xiaoy.ui.customwidget.ApkFileWidget;

import java.util.ArrayList;
import java.util.List;

public class ApkInstallAdapter extends RecyclerView.Adapter<ApkInstallAdapter.ViewHolder> {
    private List<Game> mApks;
    private Context context;
    /**
     * Only grows, one entry per created holder, so it also keeps widgets that are now off screen.
     */
    private List<ApkFileWidget> apkFileWidgets;

    public ApkInstallAdapter(Context context, List<Game> apks) {
        this.context = context;
        mApks = apks;
        apkFileWidgets = new ArrayList<>();
    }

    /**
     * Only widgets already created are changed; rows created after this call are not switched by
     * it.
     */
    public void inSelectModel() {
        for (ApkFileWidget apkFileWidget : apkFileWidgets) {
            apkFileWidget.setCheckBoxVisible(true);
        }
    }

    public void exitSelectModel() {
        for (ApkFileWidget apkFileWidget : apkFileWidgets) {
            apkFileWidget.setCheckBoxVisible(false);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ApkFileWidget apkFileWidget = new ApkFileWidget(context);
        // The widget is appended so select mode can reach it, whatever position it is created for.
        apkFileWidgets.add(apkFileWidget);
        return new ViewHolder(apkFileWidget);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Game apk = mApks.get(position);
        holder.apkFileWidget.bindData(apk);
    }

    @Override
    public int getItemCount() {
        return mApks.size();
    }

    /**
     * Returning the position makes every row its own view type, so a holder is never reused for a
     * different position and onCreateViewHolder runs once per row shown.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ApkFileWidget apkFileWidget;

        public ViewHolder(View itemView) {
            super(itemView);
            apkFileWidget = (ApkFileWidget) itemView;
        }
    }
}
