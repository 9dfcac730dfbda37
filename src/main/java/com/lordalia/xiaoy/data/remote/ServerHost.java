package com.lordalia.xiaoy.data.remote;

/**
 * The one setting that points every host the app names at another server. When the system
 * property "xiaoy.server" holds a base URL (for runs and tests: http://127.0.0.1:port of the
 * stand-in server in stubs/server), rewrite() keeps a URL's path and query and puts that base in
 * place of its scheme, host and port. Unset, every URL is used as written.
 */
public final class ServerHost {

    public static final String SETTING = "xiaoy.server";

    private ServerHost() {
    }

    public static String rewrite(String url) {
        String base = System.getProperty(SETTING);
        if (base == null || base.isEmpty() || url == null || url.startsWith(base)) {
            return url;
        }
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        int path = url.indexOf('/', scheme + 3);
        return base + (path < 0 ? "" : url.substring(path));
    }
}
