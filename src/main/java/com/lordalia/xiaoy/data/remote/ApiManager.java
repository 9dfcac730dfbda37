/*
 * Holds the app-wide Retrofit setup. One eager singleton builds a signing, RxJava-enabled Retrofit
 * for ApiService and a second plain one for EmptyService, both on clients from createClient. The
 * client interceptor adds appkey, timestamp, nonce and sign headers to requests for the public
 * host. It copies the shared extra headers onto requests for the SDK host, then rewrites every URL
 * through ServerHost. setExtraHeaders may be called at any time; each request uses whichever map
 * is current when it passes the interceptor.
 */
package com.lordalia.xiaoy.data.remote;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.internal.ConstructorConstructor;
import com.signature.util.NonceGenerator;
import com.signature.util.SignGenerator;
import com.google.gson.internal.bind.CollectionTypeAdapterFactory;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.data.utils.SslUtils;
import com.lordalia.xiaoy.rxadapter.JsonConverterFactory;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiManager {

    /**
     * Created at class load, so both Retrofit instances and their clients exist before the first
     * getInstance returns.
     */
    private static ApiManager instance = new ApiManager();

    private Retrofit publicRetrofit;
    private Retrofit legacyRetrofit;

    private ApiService apiService;
    private EmptyService emptyService;

    /**
     * The map is replaced whole rather than mutated; volatile makes each new map visible to
     * interceptor threads without locking.
     */
    private volatile Map<String,String> extraHeaders = new HashMap<>();


    private ApiManager() {

        initRetrofit();

        apiService = publicRetrofit.create(ApiService.class);

        emptyService = legacyRetrofit.create(EmptyService.class);
    }

    public static ApiManager getInstance() {
        return instance;
    }


    public void setExtraHeaders(Map<String, String> newHeaders) {

        // Copying into a fresh map means later edits to the caller's map do not reach requests,
        // and readers never see a half-filled map.
        Map<String, String> headers = new HashMap<>();

        headers.putAll(newHeaders);
        extraHeaders = headers;

    }


    private void initRetrofit() {

        if(publicRetrofit ==null){
            // Only this instance has the RxJava adapter, so only interfaces created from it can
            // return Observable; its Gson comes from createGson.
            publicRetrofit = new Retrofit.Builder().baseUrl("https://unified.example//")
                    .client(createClient())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(createGson()))
                    .build();
        }

        if(legacyRetrofit ==null){
            // Has no call adapter, so interfaces created here get Retrofit's default Call return
            // types; the Gson converter is registered ahead of the JSON converter factory.
            legacyRetrofit = new Retrofit.Builder().baseUrl("http://203.0.113.10:7041/")
                    .client(createClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addConverterFactory(JsonConverterFactory.create())
                    .build();
        }
    }


    public Gson createGson() {

        GsonBuilder builder = new GsonBuilder();

        try {
            // Reads GsonBuilder's private instance-creator map by reflection so the collection
            // factory below shares it. If the field is absent, the errors are printed and a plain
            // Gson is built.
            Field f = builder.getClass().getDeclaredField("instanceCreators");
            f.setAccessible(true);

            Map<Type, InstanceCreator<?>> val = (Map<Type, InstanceCreator<?>>) f.get(builder);
            // Registered before create(), this factory builds collection types through a
            // ConstructorConstructor backed by the builder's own creator map.
            builder.registerTypeAdapterFactory(new CollectionTypeAdapterFactory(new ConstructorConstructor(val)));


        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return builder.create();
    }


    public ApiService getApiService() {
        return apiService;
    }

    public OkHttpClient createClient() {

        //log
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {

            @Override
            public void log(String message) {
                DebugLog.debugTagged("ApiManager",message);
            }
        });

        // BODY level logs the headers and full bodies of every request and response through
        // DebugLog under the ApiManager tag.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        try {
            // If getting the SSL context throws, the message is logged and OkHttp's default socket
            // factory stays in place.
            builder.sslSocketFactory(SslUtils.getSslContext().getSocketFactory());
        } catch (Exception e) {
            DebugLog.debugTagged("ApiManager","getClient:"+e.getMessage());
        }

        // Application interceptors run in the order they are added, so the logging interceptor
        // sees each request after signing and URL rewriting.
        builder.readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {

                        Request request = chain.request();
                        String reqUrl = request.url().toString();

                        // Signing branch. It matches the public host, and every relative path in
                        // ApiService resolves against that host's base URL.
                        if (reqUrl.contains("https://unified.example/") || reqUrl.contains("https://unified.example/")) {

                            Request authorised = null;

                            // The timestamp is epoch milliseconds. The same timestamp and nonce go
                            // into both the signature and the headers, so each is computed once
                            // per request.
                            String timestamp = String.valueOf(System.currentTimeMillis());
                            String nonce = String.valueOf(NonceGenerator.generate());

                            String sign = "";
                            try {
                                // The signature covers the map from extractParams. If signing
                                // throws IllegalAccessException, the sign header is sent as an
                                // empty string.
                                sign = SignGenerator.sign(extractParams(request), "APP_KEY_PLACEHOLDER", "APP_SECRET_PLACEHOLDER", timestamp, nonce);
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }

                            // The method and body are carried over unchanged, so the server
                            // receives the same parameters that were signed.
                            authorised = request.newBuilder()
                                    .header("appkey", "APP_KEY_PLACEHOLDER")
                                    .header("timestamp", timestamp)
                                    .header("nonce", nonce)
                                    .header("sign", sign)
                                    .method(request.method(),request.body())
                                    .build();

                            // HEAD is added only when the map holds a non-empty value for it; no
                            // other extra header is sent on signed requests.
                            if(extraHeaders.containsKey("HEAD")){

                                String header =extraHeaders.get("HEAD");
                                if(!TextUtils.isEmpty(header)){
                                    authorised =authorised.newBuilder().header("HEAD", header).build();
                                }
                            }

                            request = authorised;

                        } else if (reqUrl.contains("http://sdk.example/")) {
                            // SDK branch, with no signature. Every extra header is appended with
                            // addHeader, so a name already on the request ends up with two values.
                            Request.Builder builder = request.newBuilder()
                                    .method(request.method(),request.body());

                            for (Map.Entry<String, String> entry : extraHeaders.entrySet()) {

                                builder.addHeader(entry.getKey(), entry.getValue());
                            }

                            request = builder.build();
                        }
                        // Runs for every request, signed or not. The host is rewritten only after
                        // signing, so the signature reflects the parameters, not the final
                        // address.
                        return chain.proceed(request.newBuilder().url(ServerHost.rewrite(request.url().toString())).build()); //resp
                    }
                }).addInterceptor(interceptor);
        return builder.build();
    }

    /**
     * Flattens a request's parameters into a name-to-value map for signing. Methods other than GET
     * and POST give an empty map, and a repeated form field keeps its last value.
     */
    public static Map<String, String> extractParams(Request request) {
        Map<String, String> params = new HashMap<>();
        // For GET the pairs come from the URL query; for example, ?a=1&b=2 gives {a=1, b=2}.
        if (request.method().equals("GET")) {

            HttpUrl params1 = request.url().newBuilder().build();
            Set<String> keys = params1.queryParameterNames();
            List<String> values = new ArrayList<>(keys);
            for (int i = 0; i < values.size(); i++) {
                params.put(values.get(i), params1.queryParameterValue(i));
            }
        }
        else if (request.method().equals("POST")) {
            if (request.body() instanceof FormBody) {
                FormBody formBody = (FormBody) request.body();
                for (int i = 0; i < formBody.size(); i++) {
                    params.put(formBody.name(i), formBody.value(i));
                }
            }
            else if (request.body() instanceof MultipartBody) {
                // Multipart parts are not read; only the URL query parameters are collected,
                // exactly as for GET.
                MultipartBody multipartBody = (MultipartBody) request.body();

                HttpUrl params1 = request.url().newBuilder().build();
                Set<String> keys = params1.queryParameterNames();
                List<String> values = new ArrayList<>(keys);
                for (int i = 0; i < values.size(); i++) {
                    params.put(values.get(i), params1.queryParameterValue(i));

                }
            }
        }
        return params;
    }
}
