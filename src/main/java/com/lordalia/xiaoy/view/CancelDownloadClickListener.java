/*
 * Click handler that cancels the layout's current download. When a download URI exists, it removes
 * the task and passes the server URL with a "_cancel" suffix to a.e. It then puts the buttons back
 * so that only the download button shows and the progress area is hidden. Without a URI the click
 * does nothing.
 */
package com.lordalia.xiaoy.view;

import android.support.v4.app.a;
import android.view.View;

import com.lordalia.xiaoy.provider.DownloadHelper;

final class CancelDownloadClickListener implements View.OnClickListener {
    private GameDetailLayout detailView;

    CancelDownloadClickListener(GameDetailLayout gameDetailLayout) {
        detailView = gameDetailLayout;
    }

    @Override
    public final void onClick(View v) {
        if (GameDetailLayout.getDownloadUri(detailView) != null) {
            DownloadHelper.removeTasks(GameDetailLayout.getAppContext(detailView), GameDetailLayout.getDownloadUri(detailView).toString());
            a.e(detailView.gameDetail.getServerUrl() + "_cancel");
            detailView.downloadButton.setVisibility(View.VISIBLE);
            detailView.pauseButton.setVisibility(View.GONE);
            detailView.cancelButton.setVisibility(View.GONE);
            detailView.progressLayout.setVisibility(View.INVISIBLE);
            // Focus links are recomputed after the visibility changes, because the pause and
            // cancel buttons are now gone.
            detailView.updateNextFocus();
            detailView.hideButtonsDelayed();
        }
    }
}
