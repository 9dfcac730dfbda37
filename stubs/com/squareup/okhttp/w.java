// Stand-in for an obfuscated name of OkHttp 2's Response (2.7.5 is served): f() is body().
package com.squareup.okhttp;

public class w {
    final Response response;

    w(Response response) {
        this.response = response;
    }

    public ResponseBody f() {
        return response.body();
    }
}
