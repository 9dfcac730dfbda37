package com.lordalia.xiaoy.res.noproguard;

import com.alibaba.fastjson.JSONObject;

/**
 * One recommended gamepad as the gamepad list returns it.
 */
public class GameHandle {
    public String title;
    public String subtitle;
    public String price;
    public String detail;
    public JSONObject poster;

    public String getCoverUrl() {
        return poster == null ? null : poster.getString("path");
    }
}
