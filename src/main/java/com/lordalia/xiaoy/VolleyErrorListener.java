/*
 * Keeps only the most recent Volley error by writing each one it receives to the app's lastError
 * field.
 */
package com.lordalia.xiaoy;

import com.android.volley.VolleyError;
import com.android.volley.m;

final class VolleyErrorListener implements m {
    private final XYApp app;

    VolleyErrorListener(final XYApp app) {
        super();
        this.app = app;
    }

    @Override
    public final void a(final VolleyError arg0) {
        this.app.lastError = arg0;
    }
}
