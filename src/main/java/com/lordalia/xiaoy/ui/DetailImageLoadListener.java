package com.lordalia.xiaoy.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Puts a loaded screenshot into the large display image, in place of the loading picture.
 */
final class DetailImageLoadListener extends SimpleImageLoadingListener {
    private final GameDetailActivity activity;

    DetailImageLoadListener(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.displayImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        activity.displayImage.setImageBitmap(loadedImage);
    }
}
