/*
 * A Dialog base that applies the full-screen dialog style resource, so subclasses only supply
 * their content.
 */
package com.xy51.libxyad.ui;

import android.app.Dialog;
import android.content.Context;

import com.xy51.libxyad.R;

/**
 * 全屏
 */
public class BaseFullScreenDialog extends Dialog {

    public BaseFullScreenDialog(Context context) {
        super(context, R.style.Dialog_FullScreen);
    }
}
