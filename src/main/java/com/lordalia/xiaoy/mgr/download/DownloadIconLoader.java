/*
 * Decodes the app icon resource once, in a static initialiser that runs when the class is first
 * initialised.
 */
package com.lordalia.xiaoy.mgr.download;

import android.graphics.BitmapFactory;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;

public final class DownloadIconLoader {
    // 预先解码应用图标
    static {
        BitmapFactory.decodeResource(XYApp.getInstance().getResources(), R.drawable.xy_icon);
    }
}
