// Stand-in for part of the obfuscated Volley fork the old app was built with (no served Volley has this API).
package com.android.volley;

public class NetworkError extends VolleyError {
    public NetworkError() {
    }

    public NetworkError(j response) {
        super(response);
    }

    public NetworkError(Throwable cause) {
        super(cause);
    }
}
