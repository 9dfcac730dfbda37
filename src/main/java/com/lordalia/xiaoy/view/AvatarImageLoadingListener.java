package com.lordalia.xiaoy.view;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows a head picture in its tile once it has loaded.
 */
final class AvatarImageLoadingListener extends SimpleImageLoadingListener {
    private final AvatarItemLayout itemLayout;

    AvatarImageLoadingListener(AvatarItemLayout itemLayout) {
        this.itemLayout = itemLayout;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        itemLayout.avatarView.setImageBitmap(loadedImage);
    }
}
