package com.xy51.libxyad.network;

import android.content.Context;

import com.xy51.libxyad.network.common.ANRequest;

import okhttp3.OkHttpClient;

/**
 * Entry point of the ad library's small HTTP client (OkHttp underneath).
 */
public final class AndroidNetworking {
    private static OkHttpClient client;

    private AndroidNetworking() {
    }

    public static void initialize(Context context, OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public static ANRequest.Builder get(String url) {
        return new ANRequest.Builder(url, "GET");
    }

    public static ANRequest.Builder post(String url) {
        return new ANRequest.Builder(url, "POST");
    }
}
