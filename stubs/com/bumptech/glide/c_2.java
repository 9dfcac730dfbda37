// Stand-in for an obfuscated name of Glide's entry class (Glide 4.8 is served): b(context) is Glide.with.
package com.bumptech.glide;

import android.content.Context;

public final class c_2 {
    private c_2() {
    }

    public static RequestManager b(Context context) {
        return Glide.with(context);
    }
}
