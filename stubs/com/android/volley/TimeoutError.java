// Stand-in for part of the obfuscated Volley fork the old app was built with (no served Volley has this API).
package com.android.volley;

public class TimeoutError extends VolleyError {
    public TimeoutError() {
    }

    public TimeoutError(j response) {
        super(response);
    }

    public TimeoutError(Throwable cause) {
        super(cause);
    }
}
