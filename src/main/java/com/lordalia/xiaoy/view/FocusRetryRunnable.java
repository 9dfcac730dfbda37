/*
 * Requests focus for the pause button and reposts itself every 100 ms on the layout handler until
 * that button is focused.
 */
package com.lordalia.xiaoy.view;

final class FocusRetryRunnable implements Runnable {
    private GameDetailLayout detailView;

    FocusRetryRunnable(GameDetailLayout gameDetailLayout) {
        detailView = gameDetailLayout;
    }

    @Override
    public final void run() {
        if (!detailView.pauseButton.isFocused()) {
            detailView.pauseButton.requestFocus();
            detailView.handler.postDelayed(this, 100);
        }
    }
}
