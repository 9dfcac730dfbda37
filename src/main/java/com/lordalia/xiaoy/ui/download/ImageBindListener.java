/*
 * Lets a game tile restore its focus zoom once its icon image is bound. The icon view calls
 * onImageSet, and if the owning tile is focused, the same instant 1 ms scale animation that
 * setCheck uses is started on the tile's parent, which must be a View.
 */
package com.lordalia.xiaoy.ui.download;

import android.view.View;
import android.view.animation.ScaleAnimation;

import com.lordalia.xiaoy.view.ImageBindCallback;

final class ImageBindListener implements ImageBindCallback {
	
	private GameItemView owner;
	
	ImageBindListener(GameItemView owner){
		this.owner = owner;
	}

	@Override
	public final void onImageSet() {
		if (owner.focused) {
            ScaleAnimation scaleAnimation = new ScaleAnimation(owner.activity.scaleFactor, owner.activity.scaleFactor, owner.activity.scaleFactor,
                    owner.activity.scaleFactor, 1, 0.5F, 1, 0.5F);
            scaleAnimation.setDuration(1L);
            scaleAnimation.setFillAfter(true);
            scaleAnimation.setFillEnabled(true);
            ((View)owner.getParent()).startAnimation(scaleAnimation);
        }
	}

}
