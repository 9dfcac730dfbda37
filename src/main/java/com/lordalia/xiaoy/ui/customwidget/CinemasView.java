package com.lordalia.xiaoy.ui.customwidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.lordalia.xiaoy.R;

/**
 * Root view of the cinema entry screen: background picture, info and video containers and the
 * retry overlay, laid out like the game detail screen.
 */
public class CinemasView extends FrameLayout {

    public CinemasView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.activity_detail, this, true);
    }
}
