package com.lordalia.lib.installer.apk;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Rewrites the general-purpose flag of an apk's first zip entry, which packages mark as
 * encrypted so the apk can't be opened before it is installed.
 */
public final class ApkWriter {
    private static final int FLAG_OFFSET = 6;
    private final File file;
    private RandomAccessFile out;

    public ApkWriter(File file) {
        this.file = file;
    }

    public void open() throws IOException {
        out = new RandomAccessFile(file, "rw");
    }

    public void write(byte[] flag) throws IOException {
        try {
            out.seek(FLAG_OFFSET);
            out.write(flag);
        } finally {
            out.close();
        }
    }
}
