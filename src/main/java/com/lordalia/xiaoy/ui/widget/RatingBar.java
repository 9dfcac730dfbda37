package com.lordalia.xiaoy.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of star images: setStarCount sets how many stars show, setStar how many of them are
 * drawn with the fill drawable; the others stay blank.
 */
public class RatingBar extends LinearLayout {

    private int starCount = 5;
    private float star;
    private int starImageSize = LayoutParams.WRAP_CONTENT;
    private Drawable starFillDrawable;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        buildStars();
    }

    public void setStarCount(int starCount) {
        this.starCount = starCount;
        buildStars();
    }

    public void setStar(float star) {
        this.star = star;
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageDrawable(i < Math.round(star) ? starFillDrawable : null);
        }
    }

    public void setStarImageSize(int starImageSize) {
        this.starImageSize = starImageSize;
        buildStars();
    }

    public void setStarFillDrawable(Drawable starFillDrawable) {
        this.starFillDrawable = starFillDrawable;
        setStar(star);
    }

    private void buildStars() {
        removeAllViews();
        for (int i = 0; i < starCount; i++) {
            ImageView starView = new ImageView(getContext());
            starView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            addView(starView, new LayoutParams(starImageSize, starImageSize));
        }
        setStar(star);
    }
}
