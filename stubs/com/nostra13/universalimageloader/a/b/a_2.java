// Stand-in for an obfuscated name of Universal Image Loader's MemoryCache (1.9.5 is served), handing on to a
// real cache; b() is clear().
package com.nostra13.universalimageloader.a.b;

import android.graphics.Bitmap;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import java.util.Collection;

public abstract class a_2 implements MemoryCache {
    private final MemoryCache delegate;

    protected a_2(MemoryCache delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean put(String key, Bitmap value) {
        return delegate.put(key, value);
    }

    @Override
    public Bitmap get(String key) {
        return delegate.get(key);
    }

    @Override
    public Bitmap remove(String key) {
        return delegate.remove(key);
    }

    @Override
    public Collection<String> keys() {
        return delegate.keys();
    }

    @Override
    public void clear() {
        delegate.clear();
    }

    public void b() {
        clear();
    }
}
