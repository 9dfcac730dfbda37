// Stand-in for part of the obfuscated Volley fork the old app was built with (no served Volley has this API).
package com.android.volley;

public class ServerError extends VolleyError {
    public ServerError() {
    }

    public ServerError(j response) {
        super(response);
    }

    public ServerError(Throwable cause) {
        super(cause);
    }
}
