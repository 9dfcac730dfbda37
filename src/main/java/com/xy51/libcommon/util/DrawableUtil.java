package com.xy51.libcommon.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * Rounded rectangle backgrounds for labels and buttons.
 */
public final class DrawableUtil {
    private DrawableUtil() {
    }

    public static GradientDrawable createGradientDrawable(int radius, int fillColor, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(fillColor);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    public static GradientDrawable createStrokeDrawable(int radius, int strokeWidth, int strokeColor) {
        return createGradientDrawable(radius, Color.TRANSPARENT, strokeWidth, strokeColor);
    }
}
