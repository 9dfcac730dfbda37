/*
 * Volley error listener that only converts the error to a string and returns.
 */
package com.lordalia.xiaoy.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class LogErrorListener implements Response.ErrorListener
{
    @Override
    public final void onErrorResponse(VolleyError error)
    {
        String.valueOf(error);
    }
}
