// Stand-in for part of the obfuscated Volley fork the old app was built with (no served Volley has this API).
// A failed request.
package com.android.volley;

public class VolleyError extends Exception {
    public final j networkResponse;

    public VolleyError() {
        networkResponse = null;
    }

    public VolleyError(j response) {
        networkResponse = response;
    }

    public VolleyError(String message) {
        super(message);
        networkResponse = null;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }
}
