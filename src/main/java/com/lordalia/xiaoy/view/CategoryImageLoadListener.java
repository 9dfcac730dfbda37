/*
 * Image-loader listener that, once a load completes, puts the bitmap into the category layout's
 * thumbView, hides its itemBg and invalidates the layout's parent so the change is redrawn.
 */
package com.lordalia.xiaoy.view;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * category image load listener
 */
public final class CategoryImageLoadListener extends SimpleImageLoadingListener {
    private CategoryLayout layout;

    public CategoryImageLoadListener(CategoryLayout categoryLayout) {
        layout = categoryLayout;
    }

    /**
     * 加载完成事件响应
     */
    @Override
    public final void onLoadingComplete(String url, View view, Bitmap bitmap) {
        super.onLoadingComplete(url, view, bitmap);
        layout.thumbView.setImageBitmap(bitmap);
        layout.itemBg.setVisibility(View.GONE);
        // The layout has no parent while it is detached, so the redraw request is skipped then.
        // Otherwise the parent is cast to View.
        if (layout.getParent() != null) {
            ((View) layout.getParent()).invalidate();
        }
    }
}
