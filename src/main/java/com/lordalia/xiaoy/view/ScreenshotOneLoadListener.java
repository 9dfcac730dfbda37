/*
 * Image loading listener for one screenshot slot. When loading completes, it shows the bitmap in
 * smallPic2 and tags that view with the image URI. If smallPicButton2 already has focus, it asks
 * GameDetailActivity to show that button's GameDetailImage large, so a thumbnail focused while
 * loading is shown once ready.
 */
package com.lordalia.xiaoy.view;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lordalia.xiaoy.res.noproguard.GameDetailImage;
import com.lordalia.xiaoy.ui.GameDetailActivity;

/**
 * Called when image loaded.
 */
public final class ScreenshotOneLoadListener extends SimpleImageLoadingListener {
    private GameDetailLayout detailView;

    public ScreenshotOneLoadListener(GameDetailLayout gameDetailLayout) {
        detailView = gameDetailLayout;
    }


    @Override
    public final void onLoadingComplete(final String imageUri, final View imageView, Bitmap bitmap) {
        super.onLoadingComplete(imageUri, imageView, bitmap);
        detailView.smallPic2.setImageBitmap(bitmap);
        detailView.smallPic2.setTag(imageUri);
        if (detailView.smallPicButton2.isFocused()) {
            ((GameDetailActivity) GameDetailLayout.getAppContext(detailView)).showDetailImage((GameDetailImage) detailView.smallPicButton2.getTag());
        }
    }
}
