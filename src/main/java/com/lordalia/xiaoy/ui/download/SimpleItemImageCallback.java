/*
 * Re-applies a SimpleDownloadItemView parent's scaleFactor whenever the icon's image is set,
 * provided the item is animated.
 */
package com.lordalia.xiaoy.ui.download;

import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.lordalia.xiaoy.view.ImageBindCallback;

final class SimpleItemImageCallback implements ImageBindCallback {

	private SimpleDownloadItemView owner;

	SimpleItemImageCallback(SimpleDownloadItemView owner) {
		this.owner = owner;
	}

	@Override
	public void onImageSet() {
		// 播放放大动画
		if (owner.animated) {
			// Equal start and end scales make the 1 ms fill-after animation a snap to scaleFactor.
			// The parent must be a RelativeLayout.
			ScaleAnimation sa = new ScaleAnimation(owner.activity.scaleFactor,
					owner.activity.scaleFactor, owner.activity.scaleFactor,
					owner.activity.scaleFactor,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			sa.setDuration(1);
			sa.setFillAfter(true);
			sa.setFillEnabled(true);
			RelativeLayout parent = (RelativeLayout) owner.getParent();
			parent.startAnimation(sa);
		}
	}
}
