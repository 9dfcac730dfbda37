package com.lordalia.xiaoy.config;

/**
 * App-wide switches of the old version.
 */
public final class AppConfig {
    /** Custom push messages are handed on to the app. */
    public static boolean pushEnabled = true;
}
