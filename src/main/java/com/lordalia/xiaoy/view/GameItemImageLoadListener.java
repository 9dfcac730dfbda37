package com.lordalia.xiaoy.view;

import android.graphics.Bitmap;
import android.view.View;

final class GameItemImageLoadListener extends com.nostra13.universalimageloader.core.d.a {
    private GameItemLayout itemLayout;

    GameItemImageLoadListener(GameItemLayout itemLayout) {
        this.itemLayout = itemLayout;
    }

    @Override
    public final void a(String imageUri, View view, Bitmap loadedImage) {
        super.a(imageUri, view, loadedImage);
        // Hides the placeholder background and shows the thumbnail, then redraws the parent; a
        // detached item skips the redraw.
        this.itemLayout.itemBgLayout.setVisibility(View.GONE);
        this.itemLayout.thumbView.setImageBitmap(loadedImage);
        if (this.itemLayout.getParent() != null) {
            ((View) this.itemLayout.getParent()).invalidate();
        }
    }
}
