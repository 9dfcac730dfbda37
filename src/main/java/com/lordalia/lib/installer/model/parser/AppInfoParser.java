package com.lordalia.lib.installer.model.parser;

import com.lordalia.xiaoy.mgr.task.AppInfo2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a package manifest (JSON) into an AppInfo2.
 */
public final class AppInfoParser {
    public static AppInfo2 parse(String json) throws JSONException {
        JSONObject object = new JSONObject(json.trim());
        AppInfo2 info = new AppInfo2(object.optString("packageName"));
        info.name = object.optString("name");
        info.version = object.optString("version");
        return info;
    }
}
