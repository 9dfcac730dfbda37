/*
 * Caps the map at maxSize entries by dropping the eldest entry after each insertion; the
 * superclass is built in insertion order, so eldest means first inserted.
 */
package com.lordalia.stvgamesdk.plugin.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public class LRULinkedHashMap<K, V> extends LinkedHashMap<K, V> {
    private int maxSize;

    public LRULinkedHashMap() {
        this(Integer.MAX_VALUE);
    }

    public LRULinkedHashMap(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        // Runs after each put; with maxSize 2, a third put gives size 3 > 2 and removes the first
        // key.
        return size() > maxSize;
    }
}
