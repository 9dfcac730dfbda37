// Stand-in for an obfuscated name of Guava's Maps (Guava is served): b() is newHashMap.
package com.google.common.collect;

import java.util.HashMap;

public final class bg {
    private bg() {
    }

    public static <K, V> HashMap<K, V> b() {
        return Maps.newHashMap();
    }
}
