// Stand-in for an obfuscated name of OkHttp 2's RequestBody (2.7.5 is served): holds the real body.
package com.squareup.okhttp;

public class v {
    final RequestBody body;

    v(RequestBody body) {
        this.body = body;
    }
}
