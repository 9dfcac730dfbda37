package com.lordalia.xiaoy.view;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.d.a;
import com.lordalia.xiaoy.res.noproguard.GameDetailImage;
import com.lordalia.xiaoy.ui.GameDetailActivity;

public final class ScreenshotTwoLoadListener extends a {
    private GameDetailLayout detailView;

    public ScreenshotTwoLoadListener(GameDetailLayout gameDetailLayout) {
        detailView = gameDetailLayout;
    }

    @Override
    public final void a(final String imageUri, final View imageView, Bitmap bitmap) {
        super.a(imageUri, imageView, bitmap);
        detailView.smallPic3.setImageBitmap(bitmap);
        detailView.smallPic3.setTag(imageUri);
        if (detailView.smallPicButton3.isFocused()) {
            ((GameDetailActivity) GameDetailLayout.getAppContext(detailView)).showDetailImage((GameDetailImage) detailView.smallPicButton3.getTag());
        }
    }
}
