/*
 * Volley error handler for the recommendation request. Any failure, whatever its cause, shows the
 * short load_failed toast in the fragment's activity.
 */
package com.lordalia.xiaoy.emulator;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.utils.ToastHelper;

final class RecommendErrorListener implements Response.ErrorListener {
    private RecommendFragment fragment;

    RecommendErrorListener(RecommendFragment paramRecommendFragment) {
        this.fragment = paramRecommendFragment;
    }

    @Override
    public final void onErrorResponse(VolleyError paramVolleyError) {
        ToastHelper.getInstance(this.fragment.getActivity()).showToast(R.string.load_failed, 0);
    }
}
