// Stand-in for part of the obfuscated Volley fork the old app was built with (no served Volley has this API).
// The HTTP stack: runs one request through the client, a GET, or a form POST when the request has params.
package com.android.volley.toolbox;

import com.android.volley.Request;
import com.android.volley.j;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class e {
    private final GoogleHttpClient client;

    public e(GoogleHttpClient client) {
        this.client = client;
    }

    public j performRequest(Request request, int timeoutMs) throws IOException {
        OkHttpClient http = client.client.newBuilder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.i);
        if (client.userAgent != null && client.userAgent.length() > 0) {
            builder.header("User-Agent", client.userAgent);
        }
        Map<String, String> headers = new HashMap<>(request.f());
        headers.putAll(request.c());
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getKey() != null && header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        Map<String, String> params = request.getParams();
        if (params != null) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getKey() != null && param.getValue() != null) {
                    form.add(param.getKey(), param.getValue());
                }
            }
            builder.post(form.build());
        }
        try (Response response = http.newCall(builder.build()).execute()) {
            Map<String, String> responseHeaders = new HashMap<>();
            for (String name : response.headers().names()) {
                responseHeaders.put(name, response.header(name));
            }
            byte[] body = response.body() == null ? new byte[0] : response.body().bytes();
            return new j(response.code(), body, responseHeaders, response.code() == 304);
        }
    }
}
