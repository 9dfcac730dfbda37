// Stand-in for the private statistics library's online parameters (not available): there is no
// parameter server here, so the parameter map stays empty and callers fall back to their defaults.
package com.lordalia.analysis.config;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class OnlineConfig {

    private static OnlineConfig instance;

    private final Map<String, Object> params = new HashMap<>();

    public static synchronized OnlineConfig getInstance(Context context) {
        if (instance == null) {
            instance = new OnlineConfig();
        }
        return instance;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
