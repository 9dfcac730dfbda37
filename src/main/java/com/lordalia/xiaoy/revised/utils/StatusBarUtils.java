/*
 * Tints the status bar with a color whose alpha is multiplied by a factor, using a different
 * method for each API level. From Lollipop on it sets the window's status bar color and lets
 * content lay out behind the bar. On KitKat it makes the bar translucent and paints a colored view
 * added to the decor view. On Jelly Bean it only sets the layout flags.
 */
package com.lordalia.xiaoy.revised.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {

    /**
     * Both stay 0 until set elsewhere, and then applyDefaultStatusBar uses blendColorAlpha(0, 0),
     * which is fully transparent.
     */
    public static int defaultColor;
    public static float defaultAlpha;


    public static void applyDefaultStatusBar(@NonNull Activity activity) {
        applyStatusBar(activity,defaultColor,defaultAlpha);
    }

    public static void applyStatusBar(@NonNull Activity activity, @ColorInt int color, float alpha) {
        applyStatusBarToWindow(activity.getWindow(),color,alpha);
    }

    public static void applyStatusBarToWindow(@NonNull Window window, @ColorInt int color, float alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor only takes effect with the translucent flag cleared and system bar
            // background drawing enabled.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(blendColorAlpha(color, alpha));
            // OR-ing keeps the decor view's existing flags while adding ones that let content draw
            // under the status bar.
            int mVisibility = window.getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(mVisibility);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            applyStatusBarView((ViewGroup) window.getDecorView(),color,alpha);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            int mVisibility = window.getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(mVisibility);
        }
    }

    public static void applyStatusBarView(@NonNull ViewGroup contentView, @ColorInt int color, float alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarColor = blendColorAlpha(color, alpha);
            // The tint view is found by the android.R.id.custom id, so repeated calls reuse one
            // view instead of adding another each time.
            View statusBarTintView = contentView.findViewById(android.R.id.custom);
            // No view is created for a fully transparent result of 0.
            if (statusBarTintView == null && statusBarColor != 0) {
                statusBarTintView = new View(contentView.getContext());
                statusBarTintView.setId(android.R.id.custom);

                contentView.addView(statusBarTintView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        getStatusBarHeight(contentView.getContext())));
            }

            if (statusBarTintView != null) {
                // An existing view is updated even to 0, which clears its color.
                statusBarTintView.setBackgroundColor(statusBarColor);
            }
        }
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        } else {
            // When the platform dimension is missing, the fallback is 24 dp in pixels, e.g. 72 at
            // density 3.0.
            int defValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 24, Resources.getSystem().getDisplayMetrics());
            result = defValue;
        }
        return result;
    }

    @ColorInt
    public static int blendColorAlpha(@ColorInt int color, float alpha) {
        // A color with a zero alpha byte is treated as opaque, so a plain 0x336699 counts as alpha
        // 0xFF; 0x80FF0000 keeps 0x80.
        int colorAlpha = (color & 0xFF000000) == 0 ? 0xFF : color >>> 24;
        // alpha is meant to stay within 0 to 1 so the product fits one byte, e.g. 0xFF times 0.5
        // gives 127.
        colorAlpha = (int) (colorAlpha * alpha);
        // e.g. 0x336699 with alpha 0.5 gives 0x7F336699.
        return colorAlpha << 24 | (color & 0x00FFFFFF);
    }
}
