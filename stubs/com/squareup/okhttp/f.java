// Stand-in for an obfuscated name of OkHttp 2's Callback (2.7.5 is served): a(request, e) failure, a(response) answer.
package com.squareup.okhttp;

import java.io.IOException;

public interface f {
    void a(u request, IOException e);

    void a(w response) throws IOException;
}
