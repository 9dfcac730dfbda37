/*
 * Holds request headers in one static map shared by the instance methods and the static
 * getHeaderMap. Each construction replaces that map with a new empty one, so headers put before a
 * later construction are lost.
 */
package com.lordalia.xiaoy.net;

import com.lordalia.xiaoy.data.net.IApiHeaderWrapper;
import com.lordalia.xiaoy.data.utils.MLog;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ApiHeadWrapperImpl implements IApiHeaderWrapper {

    private static Map<String, String> headers;

    @Inject
    public ApiHeadWrapperImpl() {
        headers = new HashMap<>();
    }

    @Override
    public Map<String, String> headers() {
        return headers;
    }

    public void putHeader(String key, String value) {
        headers.put(key, value);
        MLog.e("=========>>> headers.size() = " + headers.size());
    }

    public static Map<String, String> getHeaderMap() {
        return headers;
    }
}
