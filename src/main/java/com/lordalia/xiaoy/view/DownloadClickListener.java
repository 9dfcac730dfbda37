/*
 * Click handler for the main download button; what it does depends on the item status the layout
 * holds. A null, UNKNOWN or DELETED status queues a new download and switches the layout to the
 * downloading controls. COMPLETED installs the finished file, through InstallManager for a ".ypk"
 * path and through ApkManager otherwise, while INSTALLED launches the game. Any other status, or a
 * layout with no game detail yet, makes the click do nothing.
 */
package com.lordalia.xiaoy.view;

import android.net.Uri;
import android.support.v4.app.a;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lordalia.lib.installer.InstallItem;
import com.lordalia.lib.installer.InstallManager;
import com.lordalia.lib.installer.TaskBean;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.mgr.ApkManager;
import com.lordalia.xiaoy.mgr.ManagedItemStatus;
import com.lordalia.xiaoy.moduler.download.DownloadManager;
import com.lordalia.xiaoy.provider.DownloadHelper;
import com.lordalia.xiaoy.res.ResourceType;
import com.lordalia.xiaoy.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * Downloads, installs or launches the game when the button is clicked.
 */
final class DownloadClickListener implements View.OnClickListener {
    private GameDetailLayout detailView;

    DownloadClickListener(GameDetailLayout gameDetailLayout) {
        detailView = gameDetailLayout;
    }

    @Override
    public final void onClick(View v) {
        if (detailView.gameDetail == null) {
            return;
        }

        // A null status is treated the same as UNKNOWN or DELETED, meaning there is nothing
        // downloaded to act on.
        if (GameDetailLayout.getItemStatus(detailView) == null || GameDetailLayout.getItemStatus(detailView) == ManagedItemStatus.UNKNOWN
                || GameDetailLayout.getItemStatus(detailView) == ManagedItemStatus.DELETED) {
            long gameType;
            // Game type id "2" is stored as a YPK resource and any other id as GAME;
            // getGameTypeId() must not be null, or equals throws.
            if (detailView.gameDetail.getGameTypeId().equals("2")) {
                gameType = ResourceType.YPK.value.longValue();
            } else {
                gameType = ResourceType.GAME.value.longValue();
            }
            // A null Uri skips every step below, so the layout keeps its download button and no
            // toast or event is produced.
            Uri url = DownloadHelper.addDownload(
                    GameDetailLayout.getAppContext(detailView), detailView.gameDetail.getServerUrl(), 1501, gameType,
                    detailView.gameDetail.getName(), detailView.gameDetail.getEngName(), detailView.gameDetail.getSmallLogoUrl(), "",
                    detailView.gameDetail.getPackageName(), detailView.gameDetail.getVersion());
            if (url != null) {
                // The running engine fetches the row; the current download manager moves and
                // installs a finished game.
                if (gameType == ResourceType.GAME.value) {
                    DownloadManager.getInstance().follow(GameDetailLayout.getAppContext(detailView), url);
                }
                ToastHelper.getInstance(GameDetailLayout.getAppContext(detailView))
                        .showToast(R.string.detail_download_has_add, Toast.LENGTH_SHORT);
                // The analytics event carries the package name, or "no" when the name is empty.
                MobclickAgent.onEvent(GameDetailLayout.getAppContext(detailView), "click_game_detail_download",
                        TextUtils.isEmpty(detailView.gameDetail.getPackageName()) ? "no" : detailView.gameDetail.getPackageName());
                detailView.loadDownloadStatus(detailView.gameDetail.getServerUrl());
                detailView.downloadButton.setVisibility(View.GONE);
                detailView.pauseButton.setVisibility(View.VISIBLE);
                detailView.cancelButton.setVisibility(View.VISIBLE);
                detailView.progressLayout.setVisibility(View.VISIBLE);
                detailView.pauseIcon.setVisibility(View.INVISIBLE);
                // The wheel text is made transparent here and set back to #F1F1F1 by
                // ProgressTextColorRunnable 100 ms later, which hides the text for that interval.
                detailView.progressWheel.setTextColor(
                        detailView.getResources().getColor(android.R.color.transparent));
                detailView.handler.postDelayed(new ProgressTextColorRunnable(detailView), 100);
                // a.e gets the server URL with a "_start" suffix, matching the "_cancel" and
                // "_resume" calls in the other listeners.
                a.e(detailView.gameDetail.getServerUrl() + "_start");
                // Focus links are recomputed after the pause and cancel buttons become visible.
                detailView.updateNextFocus();
                detailView.showButtonsDelayed();
            }
        } else if (GameDetailLayout.getItemStatus(detailView) == ManagedItemStatus.COMPLETED) {
            // The completed path must be non-null here, and its extension alone picks the install
            // route.
            if (GameDetailLayout.getCompletedPath(detailView).endsWith(".ypk")) {
                InstallManager installManager = InstallManager.getInstance(GameDetailLayout.getAppContext(detailView));

                // The install item is named by package name and points at the downloaded file,
                // then it is queued as a task on the InstallManager instance.
                InstallItem installItem = new InstallItem();
                String packageName = detailView.gameDetail.getPackageName();
                installItem.name = packageName;
                installItem.path = GameDetailLayout.getCompletedPath(detailView);

                TaskBean task = new TaskBean(installItem);
                installManager.addTask(task);
            } else {
                ApkManager.getInstance(GameDetailLayout.getAppContext(detailView)).installApk(
                        GameDetailLayout.getAppContext(detailView), GameDetailLayout.getCompletedPath(detailView));
                // The install event is sent only on the non-".ypk" route.
                MobclickAgent.onEvent(GameDetailLayout.getAppContext(detailView), "click_download_install",
                        TextUtils.isEmpty(detailView.gameDetail.getPackageName()) ? "no" : detailView.gameDetail.getPackageName());
            }
        } else if (GameDetailLayout.getItemStatus(detailView) == ManagedItemStatus.INSTALLED) {
            // An installed game is launched by its package name.
            detailView.statisticsHelper.launchApp(detailView.gameDetail.getPackageName());
        }
    }
}
