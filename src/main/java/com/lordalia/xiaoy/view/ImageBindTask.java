/*
 * Runnable posted by CallbackImageView that calls the view's registered callback. It reads the
 * callback when it runs.
 */
package com.lordalia.xiaoy.view;

/**
 * image bind task
 */
final class ImageBindTask implements Runnable {
    private CallbackImageView image;

    ImageBindTask(CallbackImageView callbackImageView) {
        image = callbackImageView;
    }

    @Override
    public final void run() {
        image.callback.onImageSet();
    }
}
