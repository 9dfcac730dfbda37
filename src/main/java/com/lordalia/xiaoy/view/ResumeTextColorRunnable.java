/*
 * Sets the progress wheel text back to #F1F1F1; DownloadControlClickListener posts it 100 ms after
 * a resume made that text transparent.
 */
package com.lordalia.xiaoy.view;

import android.graphics.Color;

final class ResumeTextColorRunnable implements Runnable {
    private GameDetailLayout detailView;

    ResumeTextColorRunnable(GameDetailLayout gameDetailLayout) {
        detailView = gameDetailLayout;
    }

    @Override
    public final void run() {
        detailView.progressWheel.setTextColor(Color.parseColor("#F1F1F1"));
    }
}
