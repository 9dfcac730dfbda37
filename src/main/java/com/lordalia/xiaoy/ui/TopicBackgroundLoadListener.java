package com.lordalia.xiaoy.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows the topic's loaded background image behind its games.
 */
final class TopicBackgroundLoadListener extends SimpleImageLoadingListener {
	private final TopicGamesActivity activity;

	TopicBackgroundLoadListener(TopicGamesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (activity.backgroundImage != null && loadedImage != null) {
			activity.backgroundImage.setImageBitmap(loadedImage);
		}
	}
}
