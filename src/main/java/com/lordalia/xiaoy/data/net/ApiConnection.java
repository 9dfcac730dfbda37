/*
 * Builds one blocking HTTP request, runs it, and returns the response body as text, or null when
 * the call fails with an IOException. The static factories fix the method (GET or form POST), the
 * parameters and the header source. callRequestSync then builds the body and the request, copies
 * in the headers from IApiHeaderWrapper, and sends the request on a new OkHttpClient. Because the
 * class implements Callable, an executor can run the same work through call(). The URL actually
 * requested passes through ServerHost.rewrite, while the unmodified string is kept only for log
 * output.
 */
package com.lordalia.xiaoy.data.net;

import com.lordalia.xiaoy.data.remote.ServerHost;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.lordalia.xiaoy.data.utils.MLog;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class ApiConnection implements Callable<String> {

    private        URL     url;
    private        Map<String, String> params;
    private        String  requestUrl;
    private        String  TAG    = "ApiConnection";
    private        boolean isPost = true;
    private        IApiHeaderWrapper headerWrapper;

    /**
     * Throws MalformedURLException when the rewritten string is not a valid URL, so a bad address
     * fails at construction rather than at send time.
     */
    private ApiConnection(String url, boolean isPost, Map<String, String> params, IApiHeaderWrapper headerWrapper) throws
        MalformedURLException{
        this.isPost = isPost;
        this.url = new URL(ServerHost.rewrite(url));
        this.params = params;
        this.headerWrapper = headerWrapper;
        this.requestUrl = url;
    }





    /**
     * GET carries no parameters, so params stays null; callRequestSync reads params only on the
     * POST branch.
     */
    public static ApiConnection makeGET(String url, IApiHeaderWrapper headerWrapper) throws MalformedURLException {
        return new ApiConnection(url, false, null, headerWrapper);
    }

    /**
     * params must be non-null, because callRequestSync iterates its keys without a null check.
     */
    public static ApiConnection makePost(String url, Map<String, String> params, IApiHeaderWrapper headerWrapper) throws
        MalformedURLException {
        return new ApiConnection(url, true, params, headerWrapper);
    }

    /**
     * Blocks the calling thread until the response body has been read completely, so it must not
     * run on a thread that has to stay responsive.
     */
    public String callRequestSync() {
        OkHttpClient okHttpClient = createClient();
        Request.Builder requestBuilder = new Request.Builder();
        StringBuilder urlStringBuilder = new StringBuilder(requestUrl);
        if (isPost) {


            // Every entry is form-encoded into the body. With params {a=1, b=2}, the log string
            // becomes "url?a=1&b=2&" before the trim on the next step.
            Iterator<String> iterator = params.keySet().iterator();

            FormEncodingBuilder requestBodyBuilder = new FormEncodingBuilder();
            // The query-style string is only built for logging
            urlStringBuilder.append("?");
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = params.get(key);
                requestBodyBuilder.add(key, value);
                urlStringBuilder.append(key + "=" + value + "&");
            }
            // Removes the trailing "&"; with an empty map it removes the lone "?", leaving the
            // bare URL.
            urlStringBuilder.deleteCharAt(urlStringBuilder.length() - 1);
            RequestBody requestBody = requestBodyBuilder.build();
            requestBuilder.url(url).post(requestBody);
        } else {
            requestBuilder.url(url).get();
        }

        // header() replaces any earlier value with the same name, so each key in the map ends up
        // with exactly one value; headerWrapper must be non-null.
        Map<String, String> headMap = headerWrapper.headers();
        Set<String> keys = headMap.keySet();
        for (String key : keys) {
            String value = headMap.get(key);
            requestBuilder.header(key, value);
        }


        Request request = requestBuilder.build();
        Response resp;
        String     json = null;
        try {
            resp = okHttpClient.newCall(request).execute();
            // Reads the body whatever the HTTP status is, so an error page also comes back as the
            // result.
            json = resp.body().string();
            MLog.e("------->>> From the network json data = \n " + urlStringBuilder.toString() +"\n "+ json);
        } catch (IOException e) {
            e.printStackTrace();
            MLog.e("IOException url = \n " + urlStringBuilder.toString() + "\n   Exception = " + e.getMessage());
        }

        // null here means an IOException was caught and logged; callers must handle it.
        return json;
    }


    /**
     * A new client is made for each request, with a 10 s read timeout and a 15 s connect timeout.
     */
    private OkHttpClient createClient() {
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setReadTimeout(10000, TimeUnit.MILLISECONDS);
        okHttpClient.setConnectTimeout(15000, TimeUnit.MILLISECONDS);
        return okHttpClient;
    }

    /**
     * Lets the request be submitted to an ExecutorService, with the body returned through a
     * Future.
     */
    @Override
    public String call() throws Exception {
        return callRequestSync();
    }


}
