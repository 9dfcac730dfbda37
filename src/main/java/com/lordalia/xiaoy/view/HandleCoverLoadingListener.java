package com.lordalia.xiaoy.view;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Puts the loaded gamepad picture in place of the tile's placeholder background.
 */
final class HandleCoverLoadingListener extends SimpleImageLoadingListener {
    private final GameHandleItemLayout itemLayout;

    HandleCoverLoadingListener(GameHandleItemLayout itemLayout) {
        this.itemLayout = itemLayout;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        itemLayout.itemBg.setVisibility(View.GONE);
        itemLayout.thumbView.setImageBitmap(loadedImage);
    }
}
