/*
 * When the image loader finishes a detail picture, puts the bitmap into the first small preview
 * and tags that view with the image Uri. It then asks the GameDetailActivity to show
 * smallPicButton1's detail image.
 */
package com.lordalia.xiaoy.view;

import android.graphics.Bitmap;
import android.view.View;

import com.lordalia.xiaoy.res.noproguard.GameDetailImage;
import com.lordalia.xiaoy.ui.GameDetailActivity;

public final class GameDetailImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    private GameDetailLayout detailLayout;

    public GameDetailImageLoadListener(GameDetailLayout detailLayout) {
        this.detailLayout = detailLayout;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        this.detailLayout.smallPic1.setImageBitmap(loadedImage);
        this.detailLayout.smallPic1.setTag(imageUri);
        // The large image is switched only when none of these five controls has focus. The
        // layout's context must be a GameDetailActivity or the cast below throws
        // ClassCastException.
        if (!this.detailLayout.supportIconButton.isFocused() && !this.detailLayout.descriptionButton.isFocused() &&
                !this.detailLayout.smallPicButton2.isFocused() && !this.detailLayout.smallPicButton3.isFocused() &&
                !this.detailLayout.smallPicButton4.isFocused()) {
            ((GameDetailActivity) GameDetailLayout.getAppContext(this.detailLayout)).showDetailImage((GameDetailImage) this.detailLayout.smallPicButton1.getTag());
        }
    }
}
