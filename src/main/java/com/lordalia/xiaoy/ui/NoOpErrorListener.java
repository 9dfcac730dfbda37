/*
 * Volley error listener that discards every error response without acting on it.
 */
package com.lordalia.xiaoy.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class NoOpErrorListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError error) {
    }
}
