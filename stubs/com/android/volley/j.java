// Stand-in for part of the obfuscated Volley fork the old app was built with (no served Volley has this API).
// A network response: status, body bytes (a) and headers.
package com.android.volley;

import java.util.Collections;
import java.util.Map;

public class j {
    public final int statusCode;
    public final byte[] a;
    public final Map<String, String> headers;
    public final boolean notModified;

    public j(int statusCode, byte[] data, Map<String, String> headers, boolean notModified) {
        this.statusCode = statusCode;
        this.a = data;
        this.headers = headers == null ? Collections.<String, String>emptyMap() : headers;
        this.notModified = notModified;
    }

    public j(byte[] data, Map<String, String> headers) {
        this(200, data, headers, false);
    }
}
