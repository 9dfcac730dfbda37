/*
 * Keeps login state in preferences through PreferenceHelper: LoginData is stored as JSON under one
 * key, and the remembered account is stored as a one-entry JSON map under another. Load methods
 * parse the stored JSON back with JsonUtil.
 */
package com.lordalia.xiaoy.revised.utils;

import android.text.TextUtils;

import com.lordalia.xiaoy.XiaoYApplication;
import com.xy51.libcommon.entity.user.LoginData;
import com.xy51.libcommon.util.JsonUtil;
import com.xy51.libcommon.util.PreferenceHelper;

import java.util.HashMap;
import java.util.Map;

public class LoginCache {

    public static void saveLoginData(LoginData loginData) {
        String json = JsonUtil.toJson(loginData);
        PreferenceHelper.getInstance(XiaoYApplication.get()).setString("login_date_sp", json);
    }

    public static LoginData loadLoginData() {
        // "defValue" is the marker for nothing saved, and that case returns a new empty LoginData
        // instead of null.
        String json = PreferenceHelper.getInstance(XiaoYApplication.get()).getString("login_date_sp", "defValue");
        if (json.equals("defValue")) {
            return new LoginData();
        }
        return JsonUtil.fromJson(json, LoginData.class);
    }

    public static void clearLoginData() {
        // Removes only the login data; the saved account under login_account_sp stays.
        PreferenceHelper.getInstance(XiaoYApplication.get()).remove("login_date_sp");
    }

    public static void saveLoginAccount(String username, String password) {
        String json = PreferenceHelper.getInstance(XiaoYApplication.get()).getString("login_account_sp", "");
        Map<String, String> accounts;
        if (!TextUtils.isEmpty(json)) {
            accounts = JsonUtil.fromJsonMap(json, String.class, String.class);
        } else {
            accounts = new HashMap<>(1);
        }
        // Clearing before the put keeps only the latest account, e.g. saving "a" and then "b"
        // leaves just the entry for "b".
        accounts.clear();
        accounts.put(username, password);
        json = JsonUtil.mapToJson(accounts);
        PreferenceHelper.getInstance(XiaoYApplication.get()).setString("login_account_sp", json);
    }

    public static Map<String, String> loadLoginAccounts() {
        String json = PreferenceHelper.getInstance(XiaoYApplication.get()).getString("login_account_sp", "");
        if (!TextUtils.isEmpty(json)) {
            return JsonUtil.fromJsonMap(json, String.class, String.class);
        } else {
            // Returns null, not an empty map, when nothing has been saved, so callers must check
            // for it.
            return null;
        }
    }
}
