// Stand-in for part of the obfuscated Volley fork the old app was built with (no served Volley has this API).
// Only its ErrorListener type is used by name.
package com.android.volley;

public final class Response {
    private Response() {
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
