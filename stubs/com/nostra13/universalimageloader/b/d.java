// Stand-in for an obfuscated name of Universal Image Loader's fuzzy key comparator (1.9.5 is served):
// keys of one image uri at any size compare equal.
package com.nostra13.universalimageloader.b;

import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import java.util.Comparator;

public class d implements Comparator<String> {
    private final Comparator<String> delegate = MemoryCacheUtils.createFuzzyKeyComparator();

    @Override
    public int compare(String key1, String key2) {
        return delegate.compare(key1, key2);
    }
}
