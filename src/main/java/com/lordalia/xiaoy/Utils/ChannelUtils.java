/*
 * Finds a channel tag stored in the app's own installed archive. It opens the archive as a zip and
 * takes the first entry whose name starts with "META-INF/xy", then returns the text after that
 * name's first underscore, or an empty string when nothing matches or the archive cannot be read.
 */
package com.lordalia.xiaoy.Utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtils {
    public static String getChannelName(Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        String sourceDir = appInfo.sourceDir;
        String ret = "";
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                // Only the first matching entry counts; later matches are ignored.
                if (entryName.startsWith("META-INF/xy")) {
                    ret = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // For "META-INF/xy_abc_def", split[0] is "META-INF/xy", so the substring skips it plus one
        // underscore and yields "abc_def"; with no match or no underscore the split has one
        // element and the result stays empty.
        String channel = "";
        String[] split = ret.split("_");
        if (split != null && split.length >= 2) {
            channel = ret.substring(split[0].length() + 1);
        }
        return channel;
    }
}
