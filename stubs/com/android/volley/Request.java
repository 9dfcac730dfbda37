// Stand-in for part of the obfuscated Volley fork the old app was built with (no served Volley has this API).
// A request: url (i), retry policy (f), cancelled flag (b), confirm flag (h) and the errors met so far
// (j), should-cache flag (c); a(networkResponse) parses, a(result, fromCache) delivers, a(error) delivers
// an error; f() and c() are the shared and the extra request headers.
package com.android.volley;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class Request {
    public p f = new p(2500, 1, 1f);
    public String i;
    public volatile boolean b;
    public boolean h;
    public final List<VolleyError> j = new ArrayList<>();
    public boolean c = true;
    private final m errorListener;

    public Request(String url, m errorListener) {
        this.i = url;
        this.errorListener = errorListener;
    }

    protected abstract l a(j response);

    protected abstract void a(Object response, boolean fromCache);

    public void a(VolleyError error) {
        if (errorListener != null) {
            errorListener.a(error);
        }
    }

    /** Whether the last error asks for the user's confirmation. */
    public boolean d() {
        return false;
    }

    /** The cache key. */
    public String e() {
        return i;
    }

    /** The request headers. */
    public Map<String, String> f() {
        return Collections.emptyMap();
    }

    /** Extra request headers, sent after those of f(). */
    public Map<String, String> c() {
        return Collections.emptyMap();
    }

    /** The form body, or null for a GET. */
    public Map<String, String> getParams() {
        return null;
    }

    public void setShouldCache(boolean shouldCache) {
        this.c = shouldCache;
    }

    public boolean shouldCache() {
        return c;
    }

    public void cancel() {
        b = true;
    }

    void deliver(l response, boolean fromCache) {
        if (response.isSuccess()) {
            a(response.result, fromCache);
        } else {
            a(response.error);
        }
    }
}
