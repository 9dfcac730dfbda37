/*
 * Styles a TextView as a tip label with the tip background, a fixed text colour, a size converted
 * by px2sp, and scaled side padding with no top padding and half-size bottom padding.
 */
package com.lordalia.xiaoy.ui.customwidget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;

/**
 * 设置提示文字view
 */
public class TipText extends TextView {

    public TipText(Context context) {
        this(context, null);
    }

    public TipText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.shap_tip_text);
        setTextColor(Color.parseColor("#fcfcfc"));
        setTextSize(XiaoYApplication.px2sp(20));
        int padding = XiaoYApplication.int4scalX(4);
        // Halving uses integer division. Example: a scaled 5 gives padding 5, 0, 5, 2.
        setPadding(padding, 0, padding, padding / 2);
    }
}
