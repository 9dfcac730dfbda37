package com.xy51.libcommon;

import android.content.Context;

import java.util.Map;

import com.umeng.analytics.MobclickAgent;

/**
 * Usage statistics of the app, handed on to the UMeng analytics agent.
 */
public final class StatisticsUtils {
    private StatisticsUtils() {
    }

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        MobclickAgent.onEvent(context, eventId, attributes);
    }

    public static void recordEvent(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void recordEvent(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }

    public static void logEvent(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void trackEvent(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void trackEvent(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }

    public static void onEventValue(Context context, String eventId, String value) {
        onEvent(context, eventId, value);
    }

    public static void onEventWithValue(Context context, String eventId, String value) {
        onEvent(context, eventId, value);
    }

    public static void onEventBegin(Context context, String eventId, String label) {
        onEvent(context, eventId + "-begin", label);
    }

    public static void onEventEnd(Context context, String eventId, String label) {
        onEvent(context, eventId + "-end", label);
    }

    public static void setProperty(Context context, String key, String value) {
        onEvent(context, key, value);
    }

    public static void trackPage(Context context, String page) {
        onEvent(context, page);
    }

    public static void onPageStart(Context context, String page, String label) {
        MobclickAgent.onPageStart(page);
    }

    public static void onPageEnd(Context context, String page, String label) {
        MobclickAgent.onPageEnd(page);
    }

    public static void onPageResume(Context context, String page, String label) {
        MobclickAgent.onPageStart(page);
        MobclickAgent.onResume(context);
    }

    public static void onPagePause(Context context, String page, String label) {
        MobclickAgent.onPageEnd(page);
        MobclickAgent.onPause(context);
    }
}
