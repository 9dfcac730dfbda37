/*
 * A FrameLayout that adds a full-size image child at construction; the image stays hidden until
 * startShimmerAnimation shows it and stopShimmerAnimation hides it again.
 */
package com.lordalia.xiaoy.ui.customwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lordalia.xiaoy.R;

public class BorderFrameLayout extends FrameLayout {

    private ImageView borderImg;

    public BorderFrameLayout(Context context) {
        // The shorter constructors delegate here, so each instance gets the border image.
        this(context, null, 0);
    }

    public BorderFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        borderImg = new ImageView(context);
        // MATCH_PARENT with FIT_XY stretches the image over whatever size the frame receives,
        // without keeping its aspect ratio.
        ViewGroup.LayoutParams borderFrameLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        borderImg.setLayoutParams(borderFrameLayoutParams);
        borderImg.setImageResource(R.drawable.focus_scale_bg);
        borderImg.setScaleType(ImageView.ScaleType.FIT_XY);
        borderImg.setVisibility(INVISIBLE);
        addView(borderImg);

    }

    public void startShimmerAnimation() {
        if (borderImg != null) {
            borderImg.setVisibility(VISIBLE);
        }

    }

    public void stopShimmerAnimation() {
        if (borderImg != null) {
            borderImg.setVisibility(INVISIBLE);
        }
    }
}
