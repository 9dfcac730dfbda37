package com.lordalia.xiaoy.sdk;

import com.lordalia.xiaoy.data.model.ApiRequest;
import com.lordalia.xiaoy.data.model.GameListCallback;

import java.util.Map;

/**
 * Asks the update service, which the home screen asks about the app, the emulator and the plugin
 * (each by its appId), with the given params, and hands its answer to the callback.
 */
public class RequestClient {
    static final String UPDATE_URL = "https://api.games.example:8888/portal/appUpdateAction_appUpdateProm";

    public void request(Map<String, String> params, final AppListCallback callback) {
        final ApiRequest request = new ApiRequest(UPDATE_URL);
        request.setShouldCache(false);
        for (Map.Entry<String, String> param : params.entrySet()) {
            request.addParam(param.getKey(), param.getValue());
        }
        request.setListener(new GameListCallback() {
            @Override
            public void deliverSuccess() {
                callback.onResponse(request.getResponseText());
            }
        });
        request.send();
    }
}
