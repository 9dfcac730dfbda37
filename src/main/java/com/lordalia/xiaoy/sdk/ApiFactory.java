package com.lordalia.xiaoy.sdk;

import android.content.Context;

/**
 * Hands out the client the SDK's requests go through.
 */
public final class ApiFactory {

    private ApiFactory() {
    }

    public static RequestClient create(Context context) {
        return new RequestClient();
    }
}
