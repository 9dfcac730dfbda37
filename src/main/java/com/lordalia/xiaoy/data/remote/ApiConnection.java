/*
 * Sends one blocking HTTP request with the older OkHttp client and returns the response body as
 * text. An instance comes only from createGet or createPost. Both rewrite the URL through
 * ServerHost when the object is built, so a malformed address throws there rather than at send
 * time. call and fetch both delegate to execute, so an instance can be given to an executor as a
 * Callable. Each execute builds a fresh client, adds form fields for POST, copies the header
 * provider's headers, and logs the request together with its response.
 */
package com.lordalia.xiaoy.data.remote;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.lordalia.xiaoy.data.utils.DebugLog;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class ApiConnection implements Callable {
    private String logTag ="ApiConnection";
    private boolean isPost =true;
    private URL url;
    private Map<String,String> params;
    private CacheConfig headerProvider;
    private String rawUrl;

    @Override
    public Object call() throws Exception {
        return fetch();
    }

    private ApiConnection(String url,boolean isPost,Map<String,String> params,
                          CacheConfig provider)
            throws MalformedURLException {

        this.isPost =isPost;
        // The rewritten address is what gets sent; rawUrl keeps the caller's form and is used only
        // for log lines.
        this.url =new URL(ServerHost.rewrite(url));
        this.params = params;
        this.headerProvider =provider;
        this.rawUrl =url;
    }

    public static ApiConnection createGet(String url , CacheConfig headerProvider) throws MalformedURLException {
        return  new ApiConnection(url, false, null,headerProvider);
    }

    public static ApiConnection createPost(String url , Map<String,String> params ,CacheConfig headerProvider) throws MalformedURLException {
        return  new ApiConnection(url, true, params,headerProvider);
    }

    public String execute(){

        OkHttpClient client =this.buildClient();

        Request.Builder builder =new Request.Builder();

        // The log line grows to rawUrl?k=v&k=v; the POST branch adds the fields in the map's
        // iteration order.
        StringBuilder paraBuilder =new StringBuilder(rawUrl);

        RequestBody body;
        if(isPost) {
            // createPost must receive a non-null map, because POST always iterates it.
            Iterator iterator =params.keySet().iterator();
            FormEncodingBuilder formBodyBuilder = new FormEncodingBuilder();
            paraBuilder.append("?");
            String key;
            String value;
            while (iterator.hasNext()) {
                key =(String) iterator.next();
                value =params.get(key);
                formBodyBuilder.add(key, value);
                paraBuilder.append(key + "=" + value +"&");
            }
            // Drops the trailing '&'. For example, {id=1} gives "base?id=1". With an empty map it
            // drops the '?' itself.
            paraBuilder.deleteCharAt(paraBuilder.length() - 1);
            body = formBodyBuilder.build();
            builder.url(url).post(body);
        }else {
            builder.url(url).get();
        }


        // header() replaces any earlier value with the same name, so each provider entry appears
        // once on the request.
        Map<String,String> headerMap =headerProvider.getHeaders();
        Iterator iterator1 =headerMap.keySet().iterator();
        String k;
        while(iterator1.hasNext()) {
            k= (String) iterator1.next();
            builder.header(k, headerMap.get(k));
        }
        Request request =builder.build();
        try {
           // Blocks the calling thread. A non-2xx status still returns its body text; only an
           // IOException makes the method return null.
           String json =client.newCall(request).execute().body().string();
            DebugLog.debug("------->>> From the network json data = \n "+ paraBuilder.toString() +"\n "+json);
            return json;
        } catch (IOException e) {
            e.printStackTrace();
            DebugLog.info("IOException url = \n "+ paraBuilder.toString() +"\n   Exception = "+e.getMessage());
            return null;
        }
    }


    private OkHttpClient buildClient(){

        OkHttpClient client = new OkHttpClient();
        // A 10 s read and 15 s connect timeout. They apply per call, since each execute creates
        // its own client.
        client.setReadTimeout(10000, TimeUnit.MILLISECONDS);
        client.setConnectTimeout(15000, TimeUnit.MILLISECONDS);
        return client;
    }
    /**
     * 执行网络访问
     * @return the response string content if there nothing wrong
     * @throws Exception
     */
    public String fetch() throws Exception {
             return this.execute();

    }
}
