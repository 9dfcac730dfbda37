/*
 * Starts the Tencent X5 web engine once per process. The first getInstance call runs
 * initX5Environment with the application context and a callback that only logs whether the X5 core
 * loaded. Later calls return the same instance and ignore the context they pass.
 */
package com.xy51.libxyad;

import android.content.Context;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

public class X5Init {
    private static X5Init instance;

    private X5Init(Context context) {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean x5CoreLoaded) {
                Log.d("app", " onViewInitFinished is " + x5CoreLoaded);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        QbSdk.initX5Environment(context.getApplicationContext(), cb);
    }

    /**
     * Synchronized, so two threads making the first call at once cannot initialize X5 twice.
     */
    public static synchronized X5Init getInstance(Context context) {
        if (instance == null) {
            instance = new X5Init(context);
        }

        return instance;
    }

}
