package com.lordalia.xiaoy.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.lordalia.xiaoy.config.AppConfig;
import com.lordalia.xiaoy.ui.activity.TestActivity;
import com.lordalia.xiaoy.utils.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        AppLog.log("\u6536\u5230\u7684\u6d88\u606f\uff1a2222222222222222222222222222222222" + bundle.getString(JPushInterface.EXTRA_EXTRA));
        Log.d("JPush", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + dumpBundle(bundle));
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String registrationId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d("JPush", "[MyReceiver] \u63a5\u6536Registration Id : " + registrationId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] \u63a5\u6536\u5230\u63a8\u9001\u4e0b\u6765\u7684\u81ea\u5b9a\u4e49\u6d88\u606f: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            this.processCustomMessage(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] \u63a5\u6536\u5230\u63a8\u9001\u4e0b\u6765\u7684\u901a\u77e5");
            int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d("JPush", "[MyReceiver] \u63a5\u6536\u5230\u63a8\u9001\u4e0b\u6765\u7684\u901a\u77e5\u7684ID: " + notificationId);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] \u7528\u6237\u70b9\u51fb\u6253\u5f00\u4e86\u901a\u77e5");
            Intent openIntent = new Intent(context, TestActivity.class);
            openIntent.putExtras(bundle);
            openIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(openIntent);
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] \u7528\u6237\u6536\u5230\u5230RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w("JPush", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }

    }

    private static String dumpBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }

        return sb.toString();
    }

    // Forwards a custom push message, with its JSON extras if present
    private void processCustomMessage(Context context, Bundle bundle) {
        AppLog.log("\u5e7f\u64ad\u4e2d\u65b9\u6cd5\u88ab\u6267\u884c\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
        if (AppConfig.pushEnabled) {
            String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            AppLog.log("\u6536\u5230\u7684\u6d88\u606f\uff1a111111111111111111111" + extras);
            Intent msgIntent = new Intent("XY.MESSAGE_RECEIVED_ACTION");
            msgIntent.putExtra("\u81ea\u5b9a\u4e49\u6d88\u606f", message);
            if (!TextUtils.isEmpty(extras)) {
                try {
                    JSONObject json = new JSONObject(extras);
                    if (json != null && json.length() > 0) {
                        msgIntent.putExtra("extras", extras);
                    }
                } catch (JSONException ignored) {
                }
            }

            LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
        }
    }
}
