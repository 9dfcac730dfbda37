// Stand-in for part of the obfuscated Volley fork the old app was built with (no served Volley has this API).
// A cache entry: body, headers, soft expiry d and hard expiry e (ms since the epoch).
package com.android.volley;

import java.util.Collections;
import java.util.Map;

public class b {
    public byte[] a;
    public String etag;
    public long serverDate;
    public long d;
    public long e;
    public Map<String, String> headers = Collections.emptyMap();

    public boolean isExpired() {
        return e < System.currentTimeMillis();
    }

    public boolean refreshNeeded() {
        return d < System.currentTimeMillis();
    }
}
