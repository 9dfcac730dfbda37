/*
 * Request that hands the UTF-8 body and e() to an ObjectParser, acts as its own listener, and
 * passes the parsed object back to that parser's deliver. Without a parser the raw string is the
 * result and delivery does nothing. It turns caching off, clears h, and sends addExtraHeaders
 * entries as form parameters instead of HTTP headers.
 */
package com.lordalia.xiaoy.data.request;

import com.android.volley.j;
import com.android.volley.m;
import com.android.volley.n;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Description: 通用request
 * 
 */
public final class GenericRequest<T> extends BaseRequest implements n {
        private final ObjectParser<T> parser;
        /**
         * The request's parameters collect here and are sent as its form by getParams(), kept apart
         * from the shared headers returned by f().
         */
        private final Map<String, String> headers = new HashMap<String, String>();

        public GenericRequest(String url, RequestHeaders headers, m errorListener,
                        ObjectParser<T> parser) {
                super(url, headers, errorListener);
                this.h = false;
                setShouldCache(false);
                this.parser = parser;
                listener = this;
        }

        @Override
        protected final Object parseResponse(j response, boolean fromCache)
                        throws UnsupportedEncodingException {
                String p = (String) super.parseResponse(response, fromCache);
                // A null from parse makes BaseRequest return a ParseError.
                return parser != null ? this.parser.parse(e(), p) : p;
        }

        @Override
        public final void a(Object data) {
                if (parser != null)
                        parser.deliver(data);
        }

        @Override
        public final Map<String, String> getParams() {
                return headers;
        }

        @Override
        public final void addExtraHeaders(Map<String, String> extraHeaders) {
                // Overrides the base version, so keys go to getParams and BaseRequest's
                // extraHeaders stays empty.
                headers.putAll(extraHeaders);
        }

}
