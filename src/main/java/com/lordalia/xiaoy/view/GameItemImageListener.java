package com.lordalia.xiaoy.view;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows a game's icon in its desktop tile once it has loaded.
 */
final class GameItemImageListener extends SimpleImageLoadingListener {
	private final MyGameItemLayout itemLayout;

	GameItemImageListener(MyGameItemLayout itemLayout) {
		this.itemLayout = itemLayout;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		itemLayout.iconView.setImageBitmap(loadedImage);
	}
}
