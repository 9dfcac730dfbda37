/*
 * Click handler for the pause button that toggles the current download according to its status.
 * DOWNLOADING or WAITING pauses the task. PAUSED or DOWNLOADERROR resumes it and restores the
 * downloading look of the progress wheel and button label. Each branch requires a download URI;
 * without one, or with any other status, the click is ignored.
 */
package com.lordalia.xiaoy.view;

import android.support.v4.app.a;
import android.view.View;

import com.lordalia.xiaoy.mgr.ManagedItemStatus;
import com.lordalia.xiaoy.provider.DownloadHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * Pauses or resumes the download when clicked.
 */
final class DownloadControlClickListener implements View.OnClickListener {
    private GameDetailLayout detailView;

    DownloadControlClickListener(GameDetailLayout gameDetailLayout) {
        detailView = gameDetailLayout;
    }

    @Override
    public final void onClick(View v) {
        if (GameDetailLayout.getDownloadUri(detailView) != null && GameDetailLayout.getItemStatus(detailView) == ManagedItemStatus.DOWNLOADING) {
            DownloadHelper.pauseTasks(GameDetailLayout.getAppContext(detailView), new String[]{GameDetailLayout.getDownloadUri(detailView).toString()});
            MobclickAgent.onEvent(GameDetailLayout.getAppContext(detailView), "click_download_pause");
            // The layout's pauseDownload handles the screen update after the task is paused, and
            // the WAITING branch below reuses it.
            detailView.pauseDownload();
        } else if (GameDetailLayout.getDownloadUri(detailView) != null && (GameDetailLayout.getItemStatus(detailView) == ManagedItemStatus.DOWNLOADERROR
                || GameDetailLayout.getItemStatus(detailView) == ManagedItemStatus.PAUSED)) {
            // A failed download is resumed through the same call as a paused one.
            DownloadHelper.resumeTasks(GameDetailLayout.getAppContext(detailView), GameDetailLayout.getDownloadUri(detailView).toString());
            MobclickAgent.onEvent(GameDetailLayout.getAppContext(detailView), "click_download_resume");
            // This uses the same hide-then-restore step as a new download: the text stays
            // transparent for 100 ms, until ResumeTextColorRunnable sets it to #F1F1F1.
            detailView.progressWheel.setTextColor(detailView.getResources().getColor(android.R.color.transparent));
            detailView.handler.postDelayed(new ResumeTextColorRunnable(detailView), 100);
            detailView.loadDownloadStatus(detailView.gameDetail.getServerUrl());
            detailView.pauseIcon.setVisibility(View.INVISIBLE);
            a.e(detailView.gameDetail.getServerUrl() + "_resume");
            detailView.pauseButton.setText("暂停");
        } else if (GameDetailLayout.getDownloadUri(detailView) != null && GameDetailLayout.getItemStatus(detailView) == ManagedItemStatus.WAITING) {
            // A WAITING task is paused with the same calls and event as a running one.
            DownloadHelper.pauseTasks(GameDetailLayout.getAppContext(detailView), new String[]{GameDetailLayout.getDownloadUri(detailView).toString()});
            MobclickAgent.onEvent(GameDetailLayout.getAppContext(detailView), "click_download_pause");
            detailView.pauseDownload();
        }
    }
}
