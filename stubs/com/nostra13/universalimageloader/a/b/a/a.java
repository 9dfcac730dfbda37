// Stand-in for an obfuscated name of Universal Image Loader's FuzzyKeyMemoryCache (1.9.5 is served).
package com.nostra13.universalimageloader.a.b.a;

import com.nostra13.universalimageloader.a.b.a_2;
import com.nostra13.universalimageloader.cache.memory.impl.FuzzyKeyMemoryCache;
import java.util.Comparator;

public class a extends a_2 {
    public a(a_2 cache, Comparator<String> keyComparator) {
        super(new FuzzyKeyMemoryCache(cache, keyComparator));
    }
}
