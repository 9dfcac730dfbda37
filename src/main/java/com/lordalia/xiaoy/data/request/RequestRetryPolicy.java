/*
 * Passes CONN_TIME_OUT_MS (20000), 0 and 0.0f to p's constructor; BaseRequest installs one per
 * request, and a only delegates to p's a, so any VolleyError it throws propagates.
 */
package com.lordalia.xiaoy.data.request;

import com.android.volley.VolleyError;
import com.android.volley.p;

/**
 * Description:自定义重试
 * 
 */
public final class RequestRetryPolicy extends p {
        private static final int CONN_TIME_OUT_MS = 20000;

        /**
         * 默认超时时间
         */
        public RequestRetryPolicy() {
                super(CONN_TIME_OUT_MS, 0, 0.0f);
        }

        @Override
        public final void a(VolleyError error) throws VolleyError {
                super.a(error);
        }

}
