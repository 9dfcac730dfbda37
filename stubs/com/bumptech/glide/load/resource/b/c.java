// Stand-in for an obfuscated name of Glide 4.8's DrawableTransitionOptions (served, final): c() is withCrossFade.
package com.bumptech.glide.load.resource.b;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public final class c {
    private c() {
    }

    public static DrawableTransitionOptions c() {
        return DrawableTransitionOptions.withCrossFade();
    }
}
