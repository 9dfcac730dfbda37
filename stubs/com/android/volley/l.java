// Stand-in for part of the obfuscated Volley fork the old app was built with (no served Volley has this API).
// A parsed response: the result with its cache entry, or an error.
package com.android.volley;

public class l {
    public final Object result;
    public final b cacheEntry;
    public final VolleyError error;

    private l(Object result, b cacheEntry, VolleyError error) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = error;
    }

    public static l a(Object result, b cacheEntry) {
        return new l(result, cacheEntry, null);
    }

    public static l a(VolleyError error) {
        return new l(null, null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }
}
