/*
 * When the update-check request fails, clears the fragment's pending request so a later check can
 * retry, then shows a network error toast.
 */
package com.lordalia.xiaoy.emulator;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lordalia.xiaoy.utils.ToastHelper;

final class UpdateErrorListener implements Response.ErrorListener {
    private ManageFragment fragment;

    UpdateErrorListener(ManageFragment paramManageFragment) {
        this.fragment = paramManageFragment;
    }

    @Override
    public final void onErrorResponse(VolleyError paramVolleyError) {
        this.fragment.updateRequest = null;
        ToastHelper.getInstance(this.fragment.getActivity()).showToast("网络状态异常，请检查后重新再试", 0);
    }
}
