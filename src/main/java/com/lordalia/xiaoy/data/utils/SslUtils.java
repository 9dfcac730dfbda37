package com.lordalia.xiaoy.data.utils;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;

/**
 * TLS context for the HTTPS hosts, with the platform's default key and trust managers.
 */
public class SslUtils {
    public static SSLContext getSslContext() throws GeneralSecurityException {
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, null, null);
        return context;
    }
}
