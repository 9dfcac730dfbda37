/*
 * Label with a fixed tip background and near-white text whose size and padding come from the
 * application's scaling helpers.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;

public class TipText extends TextView {
    public TipText(Context context) {
        this(context,null);
    }

    public TipText(Context context, AttributeSet attrs){
        super(context, attrs);

        this.setBackgroundResource(R.drawable.shap_tip_text);
        this.setTextColor(Color.parseColor("#fcfcfc"));
        this.setTextSize(XiaoYApplication.px2sp(20));
        int p_ = XiaoYApplication.int4scalX(4);
        // No top padding, and half the side padding at the bottom, e.g. 6, 0, 6, 3 when the helper
        // returns 6.
        this.setPadding(p_,0,p_,p_/2);
    }
}
