// Stand-in for the private statistics library's client (not available): starts nothing, sends nothing.
package com.lordalia.analysis.client;

import android.content.Context;

public class StatsClient {

    private static StatsClient instance;

    public static synchronized StatsClient get(Context context) {
        if (instance == null) {
            instance = new StatsClient();
        }
        return instance;
    }

    public void start() {
    }
}
