/*
 * Makes the ad library's two HTTP calls through AndroidNetworking. getAdInfo posts to the pullAd
 * endpoint with the placement id as a query parameter and the caller's header string under "head",
 * then passes the parsed BaseResult<AdInfo> to the listener. callBack sends a GET with the same
 * header to a tracking URL it is given and ignores the outcome.
 */
package com.xy51.libxyad;

import com.lordalia.xiaoy.data.remote.ServerHost;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.xy51.libxyad.network.AndroidNetworking;
import com.xy51.libxyad.network.error.ANError;
import com.xy51.libxyad.network.interfaces.ParsedRequestListener;

public class Api {
    /**
     * Resolved once, at class load, through ServerHost.rewrite. getAdInfo appends its path to it,
     * while callBack uses the caller's full URL instead.
     */
    private static final String HOST = ServerHost.rewrite("https://dsp.example/dsp-api");

    /**
     * 拉取广告信息
     */
    public static void getAdInfo(String adId,String header,ParsedRequestListener listener) {
        AndroidNetworking.post(HOST+"/pullAd")
                .addQueryParameter("mediaAdplaceId", adId)
                .addHeaders("head", header)
                .build()
                .getAsParsed(new TypeToken<BaseResult<AdInfo>>() {
                }, listener);
    }

    /**
     * 回调地址
     */
    public static void callBack(String url ,String header) {
        // A null or empty URL sends no request.
        if (!TextUtils.isEmpty(url)){
            AndroidNetworking.get(url)
                    .addHeaders("head", header)
                    .build()
                    .getAsParsed(new TypeToken<BaseResult<AdInfo>>() {
                    }, new ParsedRequestListener() {
                        // Both the response and any error are dropped, so a failed tracking call
                        // is never seen.
                        @Override
                        public void onResponse(Object response) {

                        }

                        @Override
                        public void onError(ANError anError) {

                        }
                    });
        }
    }

}
