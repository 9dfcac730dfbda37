/*
 * Focus listener for screenshot thumbnails wrapped in FocusScaleLayout. When one gains focus, it
 * asks GameDetailActivity to show that screenshot large if the inner image already has a tag, or
 * to show loading if it does not. The layout is then told of every focus change on such a view,
 * whether gained or lost.
 */
package com.lordalia.xiaoy.view;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalia.xiaoy.res.noproguard.GameDetailImage;
import com.lordalia.xiaoy.ui.GameDetailActivity;

final class ImageFocusListener implements View.OnFocusChangeListener {
    private GameDetailLayout detailView;

    ImageFocusListener(GameDetailLayout gameDetailLayout) {
        detailView = gameDetailLayout;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Views of any other type are ignored, including the layout notification at the end.
        if (view instanceof FocusScaleLayout) {
            if (hasFocus) {
                ImageView imageView = (ImageView) ((FocusScaleLayout) view).getContentView();
                // The layout's context must be a GameDetailActivity, or this cast throws.
                GameDetailActivity gameDetailActivity = (GameDetailActivity) GameDetailLayout.getAppContext(detailView);
                // The screenshot load listeners tag their images with the URI once a bitmap
                // arrives, so an untagged image leads to the loading view instead.
                if (imageView.getTag() != null) {
                    // The large image is shown only when the outer view's tag is a
                    // GameDetailImage.
                    if (view.getTag() != null && view.getTag() instanceof GameDetailImage) {
                        GameDetailImage detailImage = (GameDetailImage) view.getTag();
                        // Clear the image loader's memory cache before showing the large image.
                        ImageLoader iLoader = ImageLoader.getInstance();
                        iLoader.clearMemoryCache();
                        gameDetailActivity.showDetailImage(detailImage);
                    }
                } else {
                    gameDetailActivity.showLoading();
                }
            }
            GameDetailLayout.onChildFocusChanged(detailView, view, hasFocus);
        }
    }
}
