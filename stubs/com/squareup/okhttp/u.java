// Stand-in for an obfuscated name of OkHttp 2's Request (2.7.5 is served): holds the real request;
// a_2 is its Builder (a(url) url, a(body) post, a(name, value) header, b(name, value) addHeader, b() build).
package com.squareup.okhttp;

public class u {
    final Request request;

    u(Request request) {
        this.request = request;
    }

    public static class a_2 {
        private final Request.Builder builder = new Request.Builder();

        public a_2 a(String url) {
            builder.url(url);
            return this;
        }

        public a_2 a(v body) {
            builder.post(body.body);
            return this;
        }

        public a_2 a(String name, String value) {
            builder.header(name, value);
            return this;
        }

        public a_2 b(String name, String value) {
            builder.addHeader(name, value);
            return this;
        }

        public u b() {
            return new u(builder.build());
        }
    }
}
