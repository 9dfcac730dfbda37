/*
 * Image loading listener for one screenshot slot. On completion it puts the bitmap in smallPic3
 * and tags that view with the image URI. When smallPicButton3 already has focus, it has
 * GameDetailActivity show that button's GameDetailImage large, so a thumbnail focused while
 * loading appears once ready.
 */
package com.lordalia.xiaoy.view;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lordalia.xiaoy.res.noproguard.GameDetailImage;
import com.lordalia.xiaoy.ui.GameDetailActivity;

public final class ScreenshotTwoLoadListener extends SimpleImageLoadingListener {
    private GameDetailLayout detailView;

    public ScreenshotTwoLoadListener(GameDetailLayout gameDetailLayout) {
        detailView = gameDetailLayout;
    }

    @Override
    public final void onLoadingComplete(final String imageUri, final View imageView, Bitmap bitmap) {
        super.onLoadingComplete(imageUri, imageView, bitmap);
        detailView.smallPic3.setImageBitmap(bitmap);
        detailView.smallPic3.setTag(imageUri);
        if (detailView.smallPicButton3.isFocused()) {
            ((GameDetailActivity) GameDetailLayout.getAppContext(detailView)).showDetailImage((GameDetailImage) detailView.smallPicButton3.getTag());
        }
    }
}
