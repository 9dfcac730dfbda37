/*
 * Sets up the shared AndroidNetworking client once. The first get call builds an OkHttpClient with
 * fixed timeouts and full body logging, then initializes AndroidNetworking with that client and
 * the application context. Later calls return the same holder and ignore their context.
 */
package com.xy51.libxyad;

import android.content.Context;
import android.util.Log;

import com.xy51.libxyad.network.AndroidNetworking;
import okhttp3.logging.HttpLoggingInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class XYHttpClient {
    private static final String TAG = "XYADHttpClient";

    private static XYHttpClient ourInstance;

    private XYHttpClient(Context context) {
        AndroidNetworking.initialize(context.getApplicationContext(), getHttpClient());
    }

    /**
     * Double-checked locking: the outer check skips the lock once setup is done, and the inner
     * check stops a second thread that waited on the lock from building again.
     */
    public static XYHttpClient get(Context context) {
        if (ourInstance == null) {
            synchronized (XYHttpClient.class) {
                if (ourInstance == null) {
                    ourInstance = new XYHttpClient(context);
                }
            }
        }

        return ourInstance;
    }

    private OkHttpClient getHttpClient() {
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.i(TAG, message);
            }
        });
        // BODY level writes headers and the full request and response bodies to logcat under TAG.
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Reads and connects wait up to 30 seconds and writes up to 15 seconds before the call
        // fails.
        builder
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(15L, TimeUnit.SECONDS)
                .connectTimeout(30L, TimeUnit.SECONDS)
                .addInterceptor(logInterceptor);

        return builder.build();
    }
}
