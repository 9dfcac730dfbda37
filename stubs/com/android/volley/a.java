// Stand-in for part of the obfuscated Volley fork the old app was built with (no served Volley has this API).
// The disk cache: one file per key under a directory, dropped oldest first above the size limit.
package com.android.volley;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class a {
    private final File rootDirectory;
    private final int maxCacheSizeInBytes;

    public a(File rootDirectory, int maxCacheSizeInBytes) {
        this.rootDirectory = rootDirectory;
        this.maxCacheSizeInBytes = maxCacheSizeInBytes;
    }

    private File fileFor(String key) {
        return new File(rootDirectory, Integer.toHexString(key.hashCode()) + "_" + key.length());
    }

    public synchronized b get(String key) {
        File file = fileFor(key);
        if (!file.exists()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            if (!key.equals(in.readUTF())) {
                return null;
            }
            b entry = new b();
            entry.etag = in.readUTF();
            entry.serverDate = in.readLong();
            entry.d = in.readLong();
            entry.e = in.readLong();
            int headerCount = in.readInt();
            Map<String, String> headers = new HashMap<>();
            for (int k = 0; k < headerCount; k++) {
                headers.put(in.readUTF(), in.readUTF());
            }
            entry.headers = headers;
            entry.a = new byte[in.readInt()];
            in.readFully(entry.a);
            return entry;
        } catch (IOException e) {
            file.delete();
            return null;
        }
    }

    public synchronized void put(String key, b entry) {
        if (!rootDirectory.exists() && !rootDirectory.mkdirs()) {
            return;
        }
        File file = fileFor(key);
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeUTF(key);
            out.writeUTF(entry.etag == null ? "" : entry.etag);
            out.writeLong(entry.serverDate);
            out.writeLong(entry.d);
            out.writeLong(entry.e);
            out.writeInt(entry.headers.size());
            for (Map.Entry<String, String> header : entry.headers.entrySet()) {
                out.writeUTF(header.getKey());
                out.writeUTF(header.getValue() == null ? "" : header.getValue());
            }
            out.writeInt(entry.a == null ? 0 : entry.a.length);
            if (entry.a != null) {
                out.write(entry.a);
            }
        } catch (IOException e) {
            file.delete();
            return;
        }
        trim();
    }

    public synchronized void clear() {
        File[] files = rootDirectory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private void trim() {
        File[] files = rootDirectory.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File x, File y) {
                return Long.compare(x.lastModified(), y.lastModified());
            }
        });
        for (int k = 0; k < files.length && total > maxCacheSizeInBytes; k++) {
            total -= files[k].length();
            files[k].delete();
        }
    }
}
