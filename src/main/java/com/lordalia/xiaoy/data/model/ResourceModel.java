/*
 * Fetches one resource from a url. load builds a GenericRequest with this model as both callbacks.
 * parse turns the response body into a resource of the type that ApiRegistry maps the type name
 * to, and deliver stores it and notifies callbacks.
 */
package com.lordalia.xiaoy.data.model;

import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.data.remote.ServerHost;
import com.lordalia.xiaoy.data.request.ApiRegistry;
import com.lordalia.xiaoy.data.request.GenericRequest;
import com.lordalia.xiaoy.data.request.ObjectParser;
import com.lordalia.xiaoy.json.JsonResourceParser;
import com.lordalia.xiaoy.res.BaseResource;

import java.util.Map;

public final class ResourceModel extends DataModel implements ObjectParser {
    private String url;
    public BaseResource resource;

    public ResourceModel(String url) {
        this.url = url;
    }

    /**
     * The flag is ignored, so this behaves like the single-argument constructor.
     */
    public ResourceModel(String url, byte flag) {
        this.url = url;
    }

    @Override
    public final Object parse(String type, String body) {
        return JsonResourceParser.parseResource(body, ApiRegistry.getDataType(type));
    }

    @Override
    public final void deliver(Object object) {
        resource = (BaseResource) object;
        notifyCallbacks();
    }

    public final void load() {
        XYApp app = XYApp.getInstance();
        ApiRegistry dataService = app.getDataService();
        String requestUrl = url;
        Map<String, String> requestParams = params;
        GenericRequest request = new GenericRequest<>(ServerHost.rewrite(requestUrl), dataService.headers, this, this);
        // Params are sent as extra headers, and only when there is at least one.
        if (requestParams != null && requestParams.size() > 0) {
            request.addExtraHeaders(requestParams);
        }
        dataService.queue.a(request);
    }
}
