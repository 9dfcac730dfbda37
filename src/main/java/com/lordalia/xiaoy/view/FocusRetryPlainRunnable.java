/*
 * Requests focus for the layout's download button and reposts itself on the layout handler every
 * 100 ms, stopping only once the button reports focus.
 */
package com.lordalia.xiaoy.view;

final class FocusRetryPlainRunnable implements Runnable {
    private GameDetailLayout detailView;

    FocusRetryPlainRunnable(GameDetailLayout gameDetailLayout) {
        detailView = gameDetailLayout;
    }

    @Override
    public final void run() {
        if (!GameDetailLayout.getDownloadButton(detailView).isFocused()) {
            GameDetailLayout.getDownloadButton(detailView).requestFocus();
            detailView.handler.postDelayed(this, 100);
        }
    }
}
