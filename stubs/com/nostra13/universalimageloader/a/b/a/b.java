// Stand-in for an obfuscated name of Universal Image Loader's LruMemoryCache (1.9.5 is served).
package com.nostra13.universalimageloader.a.b.a;

import com.nostra13.universalimageloader.a.b.a_2;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

public class b extends a_2 {
    public b(int maxSize) {
        super(new LruMemoryCache(maxSize));
    }
}
