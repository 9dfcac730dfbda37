package com.xy51.libcommon.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Small key-value store in the app's cache directory, one file per key.
 */
public class CacheStore {
    private final File dir;

    public CacheStore(Context context) {
        this.dir = new File(context.getCacheDir(), "cache_store");
        this.dir.mkdirs();
    }

    public void put(String key, String value) {
        write(key, value);
    }

    public void put(String key, Serializable value) {
        write(key, value);
    }

    public String get(String key) {
        Object value = read(key);
        return value instanceof String ? (String) value : null;
    }

    public <T> T get(String key, Class<T> clazz) {
        Object value = read(key);
        return clazz.isInstance(value) ? clazz.cast(value) : null;
    }

    public void remove(String key) {
        file(key).delete();
    }

    private File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }

    private synchronized void write(String key, Object value) {
        // The app's cache eviction empties the whole cache directory, this folder included.
        dir.mkdirs();
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)));
            try {
                out.writeObject(value);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private synchronized Object read(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }
}
