package com.nostra13.universalimageloader.core.d;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Listener for a loaded image.
 */
public class a {
	/**
	 * 获取到图片
	 * 
	 * @param imageUri
	 *            image URI
	 * @param view
	 *            view the image was loaded for
	 * @param loadedBitmap
	 *            loaded {@link Bitmap Bitmap}
	 */
	public void a(String imageUri, View view, Bitmap loadedBitmap) {
	}

}
