/*
 * Volley error listener with an empty body; a failed request causes no action here.
 */
package com.lordalia.xiaoy.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class EmulatorNetErrorListener implements Response.ErrorListener {
	EmulatorNetErrorListener() {
	}

	@Override
	public final void onErrorResponse(VolleyError error) {

	}
}
