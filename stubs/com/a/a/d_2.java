// Stand-in for an obfuscated logger of an outside library: b(error) writes the error to android.util.Log.
package com.a.a;

import android.util.Log;

public final class d_2 {
    private d_2() {
    }

    public static void b(Throwable error) {
        Log.e("d_2", String.valueOf(error), error);
    }
}
