package com.lordalia.xiaoy.ui;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.m;

/**
 * The gamepad list could not be loaded: says so.
 */
final class HandleRequestErrorListener implements m {
    private final GameHandleActivity activity;

    HandleRequestErrorListener(GameHandleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(VolleyError error) {
        Toast.makeText(activity, "网络连接失败", Toast.LENGTH_SHORT).show();
    }
}
