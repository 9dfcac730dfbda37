package com.lordalia.xiaoy.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Puts the loaded ad picture into the full-screen ad overlay.
 */
final class AdImageLoadListener extends SimpleImageLoadingListener {
    private final GameDetailActivity activity;

    AdImageLoadListener(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.fullAdImage.setImageBitmap(loadedImage);
    }
}
