package com.lordalia.xiaoy.data.net;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The request headers of the older data layer, kept in the shared header map of
 * {@link com.lordalia.xiaoy.net.ApiHeadWrapperImpl}.
 */
@Singleton
public class ApiHeadWrapperImpl extends com.lordalia.xiaoy.net.ApiHeadWrapperImpl {

    @Inject
    public ApiHeadWrapperImpl() {
    }

    public void setHeaders(Map<String, String> headers) {
        if (headers == null) {
            return;
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            putHeader(entry.getKey(), entry.getValue());
        }
    }
}
