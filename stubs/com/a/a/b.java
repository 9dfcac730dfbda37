// Stand-in for an obfuscated R.id class of an outside list library: the ids live in the app's own
// resources and are looked up there when first used (0 if the app has none).
package com.a.a;

public final class b {
    public static final int progressbar = c.find("id", "progressbar");

    private b() {
    }
}
