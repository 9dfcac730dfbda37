/*
 * Puts a finished image-loader bitmap into the ImageView given at construction, after the base
 * listener has handled completion.
 */
package com.lordalia.xiaoy.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class ImageViewLoadListener extends SimpleImageLoadingListener {
    private final ImageView imageView;

    ImageViewLoadListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // The bitmap goes to the stored view, not to the callback's view argument.
        imageView.setImageBitmap(loadedImage);
    }
}
