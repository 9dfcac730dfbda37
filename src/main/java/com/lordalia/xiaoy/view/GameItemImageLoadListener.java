/*
 * When a game tile's thumbnail finishes loading, hides the tile's background layout and shows the
 * bitmap in the thumb view. It then invalidates the parent so the container redraws; other loading
 * callbacks keep the SimpleImageLoadingListener behaviour.
 */
package com.lordalia.xiaoy.view;

import android.graphics.Bitmap;
import android.view.View;

final class GameItemImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    private GameItemLayout itemLayout;

    GameItemImageLoadListener(GameItemLayout itemLayout) {
        this.itemLayout = itemLayout;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        this.itemLayout.backgroundLayout.setVisibility(View.GONE);
        this.itemLayout.thumbView.setImageBitmap(loadedImage);
        if (this.itemLayout.getParent() != null) {
            ((View) this.itemLayout.getParent()).invalidate();
        }
    }
}
