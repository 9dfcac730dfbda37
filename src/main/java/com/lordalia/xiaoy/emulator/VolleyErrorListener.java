/*
 * Handles a failed label-page request from loadLabelPage, but only while the activity exists and
 * is not finishing. It hides the loading indicator and shows a toast chosen by the Volley error
 * subclass. It then hides every grid slot, so games from an earlier page or tab are not left on
 * screen. The subclasses are tested in the order parse, server, network and timeout, with a
 * generic message for any other error.
 */
package com.lordalia.xiaoy.emulator;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.ui.BaseActivity;
import com.lordalia.xiaoy.ui.grid.EmulatorCategoryView;
import com.lordalia.xiaoy.utils.ToastHelper;

final class VolleyErrorListener implements Response.ErrorListener {
    private EmulatorTabFragment fragment;

    VolleyErrorListener(EmulatorTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            ((BaseActivity) fragment.getActivity()).hideLoading();
            ToastHelper toast = ToastHelper.getInstance(EmulatorTabFragment.contextOf(fragment));
            if (error instanceof ParseError) {
                String msg = null;
                if (!TextUtils.isEmpty(msg)) {
                    toast.showToast(msg, Toast.LENGTH_SHORT);
                } else {
                    toast.showToast(R.string.net_get_failed, Toast.LENGTH_SHORT);
                }
            } else if (error instanceof ServerError) {
                toast.showToast(R.string.net_server_error, Toast.LENGTH_SHORT);
            } else if (error instanceof NetworkError) {
                toast.showToast(R.string.net_network_error, Toast.LENGTH_SHORT);
            } else if (error instanceof TimeoutError) {
                toast.showToast(R.string.net_timeout_error, Toast.LENGTH_SHORT);
            } else {
                toast.showToast(R.string.net_error, Toast.LENGTH_SHORT);
            }
            // gridView is null after onDestroyView, in which case only the toast is shown.
            if (fragment.gridView != null) {
                EmulatorCategoryView gl = fragment.gridView;
                android.support.v4.app.a.e("tabfragment_net_error_action");
                for (int i = 0; i < gl.items.size(); i++) {
                    gl.items.get(i).setVisibility(View.GONE);
                }
            }
        }
    }
}
