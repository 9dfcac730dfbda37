// Stand-in for part of the obfuscated Volley fork the old app was built with (no served Volley has this API).
// Only its ErrorListener type is used by name; it is also an m, whose a(error) it answers.
package com.android.volley;

public final class Response {
    private Response() {
    }

    public interface ErrorListener extends m {
        void onErrorResponse(VolleyError error);

        @Override
        default void a(VolleyError error) {
            onErrorResponse(error);
        }
    }
}
