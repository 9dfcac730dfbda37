/*
 * Volley error listener with an empty body: request failures are received and nothing else
 * happens.
 */
package com.lordalia.xiaoy.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class CoverNetErrorListener implements Response.ErrorListener {
	CoverNetErrorListener() {
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
	}
}
