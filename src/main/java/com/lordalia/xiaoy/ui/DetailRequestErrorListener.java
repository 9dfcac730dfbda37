package com.lordalia.xiaoy.ui;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.m;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.utils.ToastHelper;

/**
 * The detail request failed: the loading picture gives way and the user is told.
 */
final class DetailRequestErrorListener implements m {
    private final GameDetailActivity activity;

    DetailRequestErrorListener(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(VolleyError error) {
        activity.hideLoading();
        ToastHelper.getInstance(activity).showToast(R.string.net_error, Toast.LENGTH_SHORT);
    }
}
