/*
 * A failed Volley request sets the app-wide launchCount to 0 and does nothing else.
 */
package com.lordalia.xiaoy.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lordalia.xiaoy.XYApp;

final class NewGamesErrorListener implements Response.ErrorListener
{
    @Override
    public final void onErrorResponse(VolleyError error)
    {
        XYApp.getInstance().launchCount = 0;
    }
}
