/*
 * Install listener that mirrors a game package install on the detail layout. onStart labels the
 * download button "准备安装" and makes it and the pause and cancel buttons unfocusable. onProgress
 * shows the percentage on the progress wheel. onError and onFinish restore focusability, the
 * "点击安装" label and focus, and onFinish also hides the progress area. The other callbacks do
 * nothing, and isReady returns true.
 */
package com.lordalia.xiaoy.view;

import android.graphics.Color;
import android.view.View;

import com.lordalia.lib.installer.manifest.ManifestInfo;
import com.lordalia.lib.installer.task.InstallListener;

/**
 * Updates the detail view while a game package is being installed.
 */
final class InstallCallback implements InstallListener {
    private GameDetailLayout detailView;

    InstallCallback(GameDetailLayout gameDetailLayout) {
        detailView = gameDetailLayout;
    }

    @Override
    public final void onStart(Boolean aBoolean, Object o) {
        GameDetailLayout.getDownloadButton(detailView).setFocusable(false);
        GameDetailLayout.getDownloadButton(detailView).setText("准备安装");
        detailView.pauseButton.setFocusable(false);
        detailView.cancelButton.setFocusable(false);
        // Focus is refreshed only after all three buttons have changed focusability.
        detailView.refreshFocus();
    }

    @Override
    public final void onPrepare(Object o) {

    }

    @Override
    public final void onLaunchInstaller(Object o) {

    }

    @Override
    public final void onError(Integer integer, Throwable throwable, Object o) {
        GameDetailLayout.getDownloadButton(detailView).setFocusable(true);
        GameDetailLayout.getDownloadButton(detailView).setText("点击安装");
        detailView.pauseButton.setFocusable(true);
        detailView.cancelButton.setFocusable(true);
        detailView.refreshFocus();
    }

    @Override
    public final void onProgress(Long aLong, Long aLong2, Long aLong3, Long aLong4, Object o) {

        GameDetailLayout.getDownloadButton(detailView).setText("准备安装");
        // The percentage is aLong divided by aLong2 in float, times 100, then truncated, so 512
        // and 2048 give 25.
        int progress = (int) ((float) aLong / aLong2 * 100);
        GameDetailLayout gameDetailLayout = detailView;
        gameDetailLayout.progressLayout.setVisibility(View.VISIBLE);
        // The bar colour and visibility are set again on every progress call.
        gameDetailLayout.progressWheel.setBarColor(Color.parseColor("#ff6e00"));
        gameDetailLayout.progressWheel.setVisibility(View.VISIBLE);
        gameDetailLayout.progressWheel.setText(progress + "%");
        // The wheel progress is the percentage scaled to 0–360: 25 gives 90 and 100 gives 360.
        gameDetailLayout.progressWheel.setProgress((int) (progress * 3.6));

    }

    @Override
    public final void onVerified(Object o) {
    }

    @Override
    public final void onExtracted(Object o, ManifestInfo manifestInfo, String s) {

    }

    @Override
    public final void onComplete(Object o) {

    }

    @Override
    public final void onFinish(Object o, Boolean aBoolean) {
        GameDetailLayout.getDownloadButton(detailView).setFocusable(true);
        detailView.pauseButton.setFocusable(true);
        GameDetailLayout.getDownloadButton(detailView).setText("点击安装");
        detailView.cancelButton.setFocusable(true);
        detailView.refreshFocus();
        // Only onFinish hides the progress area; onError leaves it as the last progress call set
        // it.
        detailView.progressLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public final boolean isReady() {
        return true;
    }
}
