// Stand-in for an obfuscated name of OkHttp 2's FormEncodingBuilder (2.7.5 is served), handing on to it:
// a(name, value) add, a() build.
package com.squareup.okhttp;

public class n {
    private final FormEncodingBuilder builder = new FormEncodingBuilder();

    public n a(String name, String value) {
        builder.add(name, value);
        return this;
    }

    public v a() {
        return new v(builder.build());
    }
}
