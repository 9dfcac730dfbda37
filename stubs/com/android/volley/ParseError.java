// Stand-in for part of the obfuscated Volley fork the old app was built with (no served Volley has this API).
// A response that could not be parsed; the byte form carries no cause.
package com.android.volley;

public class ParseError extends VolleyError {
    public ParseError(byte unused) {
    }

    public ParseError(Throwable cause) {
        super(cause);
    }
}
