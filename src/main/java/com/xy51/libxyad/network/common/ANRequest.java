package com.xy51.libxyad.network.common;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy51.libxyad.network.AndroidNetworking;
import com.xy51.libxyad.network.error.ANError;
import com.xy51.libxyad.network.interfaces.ParsedRequestListener;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One ad request; the response body is parsed with Gson into the requested type.
 */
public class ANRequest {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Request request;
    private final ResponseType responseAs = ResponseType.PARSED;

    private ANRequest(Request request) {
        this.request = request;
    }

    public ResponseType getResponseAs() {
        return responseAs;
    }

    public void getAsParsed(final TypeToken typeToken, final ParsedRequestListener listener) {
        AndroidNetworking.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(listener, new ANError(String.valueOf(e.getMessage()), e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        deliverError(listener, new ANError("responseFromServerError " + response.code(), null));
                        return;
                    }
                    final Object parsed = new Gson().fromJson(response.body().string(), typeToken.getType());
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResponse(parsed);
                        }
                    });
                } catch (Exception e) {
                    deliverError(listener, new ANError("parseError", e));
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliverError(final ParsedRequestListener listener, final ANError error) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }

    public static class Builder {
        private final String url;
        private final String method;
        private final Map<String, String> queryParameters = new LinkedHashMap<>();
        private final Map<String, String> headers = new LinkedHashMap<>();

        public Builder(String url, String method) {
            this.url = url;
            this.method = method;
        }

        public Builder addQueryParameter(String key, String value) {
            queryParameters.put(key, value);
            return this;
        }

        public Builder addHeaders(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public ANRequest build() {
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> entry : queryParameters.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            Request.Builder builder = new Request.Builder().url(urlBuilder.build());
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getValue() != null) {
                    builder.addHeader(entry.getKey(), entry.getValue());
                }
            }
            if ("POST".equals(method)) {
                builder.post(RequestBody.create(null, new byte[0]));
            }
            return new ANRequest(builder.build());
        }
    }
}
