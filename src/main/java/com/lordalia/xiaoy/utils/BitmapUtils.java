package com.lordalia.xiaoy.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;

/**
 * The version-A name of moduler.Utils.BitmapUtils: each decode below samples the resource down
 * to about the given size; the round-rect backgrounds are its shape drawables.
 */
public class BitmapUtils extends com.lordalia.xiaoy.moduler.Utils.BitmapUtils {

	public static Bitmap decodeBitmap(Resources res, int resId, int reqWidth, int reqHeight) {
		return decodeScaledBitmap(res, resId, reqWidth, reqHeight);
	}

	public static Bitmap decodeScaled(Resources res, int resId, int reqWidth, int reqHeight) {
		return decodeScaledBitmap(res, resId, reqWidth, reqHeight);
	}

	public static Bitmap decodeSampledBitmap(Resources res, int resId, int reqWidth, int reqHeight) {
		return decodeScaledBitmap(res, resId, reqWidth, reqHeight);
	}

	public static Bitmap decodeResource(Resources res, int resId, int reqWidth, int reqHeight) {
		return decodeScaledBitmap(res, resId, reqWidth, reqHeight);
	}

	public static Bitmap loadBitmap(Resources res, int resId, int reqWidth, int reqHeight) {
		return decodeScaledBitmap(res, resId, reqWidth, reqHeight);
	}

	public static GradientDrawable createRoundRectDrawable(int strokeWidth, float[] radii, int strokeColor, int fillColor) {
		return createShapeDrawable(strokeWidth, radii, strokeColor, fillColor);
	}

	public static GradientDrawable createRoundedBackground(int strokeWidth, float[] radii, int strokeColor, int fillColor) {
		return createShapeDrawable(strokeWidth, radii, strokeColor, fillColor);
	}
}
