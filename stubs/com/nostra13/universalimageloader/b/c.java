// Stand-in for an obfuscated name of Universal Image Loader's logger L (1.9.5 is served): c(message) is a warning.
package com.nostra13.universalimageloader.b;

import com.nostra13.universalimageloader.utils.L;

public final class c {
    private c() {
    }

    public static void c(String message) {
        L.w(message);
    }
}
