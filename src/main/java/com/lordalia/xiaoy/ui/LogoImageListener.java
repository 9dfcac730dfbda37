package com.lordalia.xiaoy.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

final class LogoImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

    private GameDetailActivity activity;

    LogoImageListener(GameDetailActivity gameDetailActivity) {
        this.activity = gameDetailActivity;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // The bitmap goes to the activity's display image, not to the view argument, and is scaled
        // with FIT_CENTER.
        activity.displayImage.setImageBitmap(loadedImage);
        activity.displayImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }
}
