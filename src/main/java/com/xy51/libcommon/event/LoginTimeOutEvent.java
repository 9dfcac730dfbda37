package com.xy51.libcommon.event;

/**
 * Posted when the server reports that the login token is no longer valid.
 */
public class LoginTimeOutEvent {
}
