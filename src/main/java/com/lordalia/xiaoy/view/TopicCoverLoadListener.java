package com.lordalia.xiaoy.view;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Puts a loaded topic cover into the tile and hides its placeholder background.
 */
final class TopicCoverLoadListener extends SimpleImageLoadingListener {
    private TopicItemLayout layout;

    TopicCoverLoadListener(TopicItemLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onLoadingComplete(String url, View view, Bitmap bitmap) {
        super.onLoadingComplete(url, view, bitmap);
        layout.thumb.setImageBitmap(bitmap);
        layout.itemBg.setVisibility(View.GONE);
        if (layout.getParent() != null) {
            ((View) layout.getParent()).invalidate();
        }
    }
}
