package com.xy51.libxyad.network.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image view that loads its picture from a URL, showing the default image until then.
 */
public class ANImageView extends ImageView {
    private int defaultImageResId;

    public ANImageView(Context context) {
        super(context);
    }

    public ANImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultImageResId(int defaultImageResId) {
        this.defaultImageResId = defaultImageResId;
        if (defaultImageResId != 0) {
            setImageResource(defaultImageResId);
        }
    }

    public void setImageUrl(String url) {
        Glide.with(getContext()).load(url).into(this);
    }
}
