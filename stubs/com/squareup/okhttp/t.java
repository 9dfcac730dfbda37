// Stand-in for an obfuscated name of OkHttp 2's OkHttpClient (2.7.5 is served), handing on to it:
// a(request) newCall, whose a(callback) is enqueue.
package com.squareup.okhttp;

import java.io.IOException;

public class t {
    private final OkHttpClient client = new OkHttpClient();

    public PendingCall a(u request) {
        return new PendingCall(client.newCall(request.request));
    }

    public static final class PendingCall {
        private final Call call;

        PendingCall(Call call) {
            this.call = call;
        }

        public void a(final f callback) {
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    callback.a(new u(request), e);
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    callback.a(new w(response));
                }
            });
        }
    }
}
