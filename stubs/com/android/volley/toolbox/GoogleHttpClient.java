// Stand-in for part of the obfuscated Volley fork the old app was built with (no served Volley has this API).
// The HTTP client with its user agent; it hands on to OkHttp 3 (served).
package com.android.volley.toolbox;

import okhttp3.OkHttpClient;

public class GoogleHttpClient {
    final OkHttpClient client = new OkHttpClient();
    final String userAgent;

    public GoogleHttpClient(String userAgent) {
        this.userAgent = userAgent;
    }
}
