package com.wellalix.util;

/**
 * Memory sizes as the search index writes them for a device: whole megabytes.
 */
public class BusinessUtil {

    public static String processMemorySize(long bytes) {
        return String.valueOf(bytes / (1024 * 1024));
    }

    public static String processSdcardMemorySize(long bytes) {
        return String.valueOf(bytes / (1024 * 1024));
    }
}
