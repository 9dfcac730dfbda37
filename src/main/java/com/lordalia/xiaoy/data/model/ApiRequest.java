package com.lordalia.xiaoy.data.model;

import com.android.volley.VolleyError;
import com.android.volley.m;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.data.remote.ServerHost;
import com.lordalia.xiaoy.data.request.ApiRegistry;
import com.lordalia.xiaoy.data.request.GenericRequest;
import com.lordalia.xiaoy.data.request.ObjectParser;

import java.util.HashMap;
import java.util.Map;

/**
 * One call of the old screens: a url with form params, sent as a POST (shared headers, UTF-8
 * text) through XYApp's data queue to the host ServerHost picks. The answer text is kept
 * (getResponseText), then the callback and the listener are told, in that order; an error goes
 * to the error listener.
 */
public class ApiRequest implements GameListCallback, ObjectParser<String>, m {
    private final String url;
    private final Map<String, String> params = new HashMap<String, String>();
    private GameListCallback listener;
    private GameListCallback callback;
    private m errorListener;
    private boolean shouldCache;
    private String responseText;
    private GenericRequest<String> request;

    public ApiRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public void setListener(GameListCallback listener) {
        this.listener = listener;
    }

    public void setSuccessListener(GameListCallback listener) {
        setListener(listener);
    }

    public void setCallback(GameListCallback callback) {
        this.callback = callback;
    }

    public void setErrorListener(m errorListener) {
        this.errorListener = errorListener;
    }

    public void setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
    }

    public String getResponseText() {
        return responseText;
    }

    public void send() {
        ApiRegistry dataService = XYApp.getInstance().getDataService();
        request = new GenericRequest<String>(ServerHost.rewrite(url), dataService.headers, this, this);
        request.addExtraHeaders(params);
        request.setShouldCache(shouldCache);
        dataService.queue.a(request);
    }

    public void execute() {
        send();
    }

    public void cancel() {
        if (request != null) {
            request.cancel();
        }
    }

    @Override
    public String parse(String url, String text) {
        return text;
    }

    @Override
    public void deliver(Object data) {
        responseText = (String) data;
        deliverSuccess();
    }

    @Override
    public void deliverSuccess() {
        if (callback != null) {
            callback.deliverSuccess();
        }
        if (listener != null) {
            listener.deliverSuccess();
        }
    }

    @Override
    public void a(VolleyError error) {
        deliverError(error);
    }

    public void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.a(error);
        }
    }
}
