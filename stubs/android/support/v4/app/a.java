// Stand-in for an obfuscated helper class of the old app (the name belongs to the support library; the
// class merged app helpers with Universal Image Loader ones): local broadcasts, network checks, bitmap
// decoding, image loader set-up, and the file steps of the game package installer.
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.d;
import android.util.Log;

import com.lordalia.lib.installer.manifest.ManifestInfo;
import com.lordalia.xiaoy.res.ResourceConstants;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.concurrent.Executor;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class a {
    private static final String TAG = "a";
    private static final String MANIFEST_ENTRY = "mainifest.dat";
    private static final String APK_ENTRY = "application.apk";

    private a() {
    }

    // ---- local broadcasts (through the old app's broadcast manager) ----

    /** Sends a local broadcast with this action. */
    public static void e(String action) {
        d manager = d.b();
        if (manager != null) {
            manager.a(new Intent(action));
        }
    }

    /** Tells that the emulator games changed. */
    public static void a() {
        e("ACTION_EMULATOR_GAME_CHANGED");
    }

    /** Tells that the installed apps changed. */
    public static void b() {
        e("ACTION_APP_CHANGED");
    }

    // ---- network ----

    /** Whether a network is connected. */
    public static boolean b(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Whether a network is connected, asked through the broadcast manager's context. */
    public static boolean c() {
        d manager = d.b();
        return manager != null && b(manager.getContext());
    }

    // ---- reports and values ----

    /** Logs a file report: code 705 for a directory, 604 for a file. */
    public static void a(String code, String path) {
        Log.i(TAG, code + " " + path);
    }

    /** The device resource data that is uploaded; it holds no values. */
    public static ResourceConstants a(Context context) {
        return new ResourceConstants();
    }

    /** The MD5 of a value in lower-case hex, as the device id is sent in request headers. */
    public static String f(String value) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5")
                    .digest((value == null ? "" : value).getBytes(java.nio.charset.Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- bitmaps ----

    /** Decodes a drawable resource, sampled down and scaled to width x height. */
    public static Bitmap a(Resources res, int resId, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        int sample = 1;
        if (width > 0 && height > 0) {
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId, options);
        if (bitmap == null || width <= 0 || height <= 0
                || (bitmap.getWidth() == width && bitmap.getHeight() == height)) {
            return bitmap;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    // ---- Universal Image Loader set-up (1.9.5 is served) ----

    /** StorageUtils.getCacheDirectory. */
    public static File a(Context context, boolean preferExternal) {
        return StorageUtils.getCacheDirectory(context, preferExternal);
    }

    /** DefaultConfigurationFactory.createExecutor. */
    public static Executor a(int threadPoolSize, int threadPriority, QueueProcessingType type) {
        return DefaultConfigurationFactory.createExecutor(threadPoolSize, threadPriority, type);
    }

    /** DefaultConfigurationFactory.createDiskCache. */
    public static DiskCache a(Context context, FileNameGenerator generator, long cacheSize, int fileCount) {
        return DefaultConfigurationFactory.createDiskCache(context, generator, cacheSize, fileCount);
    }

    // ---- game package installer: a package is a zip of the manifest, the apk and the data files ----

    /** Extracts one entry of the package into the directory. */
    public static void b(String packagePath, String destDir, String entryName) throws IOException {
        ZipFile zip = new ZipFile(packagePath);
        try {
            ZipEntry entry = zip.getEntry(entryName);
            if (entry == null) {
                throw new IOException("no " + entryName + " in " + packagePath);
            }
            File out = new File(destDir, entryName);
            InputStream in = zip.getInputStream(entry);
            try {
                copy(in, out, null, 0);
            } finally {
                in.close();
            }
        } finally {
            zip.close();
        }
    }

    /** The bytes of a file. */
    public static byte[] b(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** Reads the manifest text: a JSON object, or key=value lines, with the base directory. */
    public static ManifestInfo d(String text) {
        ManifestInfo info = new ManifestInfo();
        String trimmed = text == null ? "" : text.trim();
        try {
            JSONObject json = new JSONObject(trimmed);
            for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (key.equalsIgnoreCase("baseDir")) {
                    info.setBaseDir(json.getString(key));
                }
            }
            return info;
        } catch (JSONException e) {
            // not JSON: key=value lines
        }
        try {
            BufferedReader reader = new BufferedReader(new java.io.StringReader(trimmed));
            String line;
            while ((line = reader.readLine()) != null) {
                int eq = line.indexOf('=');
                if (eq > 0 && line.substring(0, eq).trim().equalsIgnoreCase("baseDir")) {
                    info.setBaseDir(line.substring(eq + 1).trim());
                }
            }
        } catch (IOException e) {
            // a string reader does not fail
        }
        return info;
    }

    /** Whether the apk's first zip entry is marked encrypted (general purpose flag bit 0). */
    public static boolean a(String apkPath) {
        try {
            RandomAccessFile file = new RandomAccessFile(apkPath, "r");
            try {
                if (file.length() < 8 || file.readInt() != 0x504b0304) {
                    return false;
                }
                file.readUnsignedShort();
                int flags = Integer.reverseBytes(file.readUnsignedShort() << 16);
                return (flags & 1) != 0;
            } finally {
                file.close();
            }
        } catch (IOException e) {
            return false;
        }
    }

    /** The unpacked size of the package's data entries (all but the manifest and the apk). */
    public static long c(String packagePath) throws IOException {
        long total = 0;
        ZipFile zip = new ZipFile(packagePath);
        try {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                if (isDataEntry(entry) && entry.getSize() > 0) {
                    total += entry.getSize();
                }
            }
        } finally {
            zip.close();
        }
        return total;
    }

    /**
     * Extracts the package's data entries under saveDir, reporting progress to the task's
     * reportProgress(progress, size, total, rate) as it goes.
     */
    public static void a(String packagePath, String saveDir, long total, Object task) throws IOException {
        Method report = null;
        try {
            report = task.getClass().getMethod("reportProgress", long.class, long.class, long.class, long.class);
        } catch (NoSuchMethodException e) {
            report = null;
        }
        long[] done = new long[] {0L};
        long start = System.currentTimeMillis();
        ZipFile zip = new ZipFile(packagePath);
        try {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                if (!isDataEntry(entry)) {
                    continue;
                }
                File out = new File(saveDir, entry.getName());
                if (!out.getCanonicalPath().startsWith(new File(saveDir).getCanonicalPath())) {
                    throw new IOException("entry outside target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                InputStream in = zip.getInputStream(entry);
                try {
                    copy(in, out, report == null ? null : new Object[] {report, task, done, start}, total);
                } finally {
                    in.close();
                }
            }
        } finally {
            zip.close();
        }
    }

    /**
     * Clears an unpacked package's directory, all but its apk: the system installer reads that after this
     * call, and AppManager deletes it once the package is added. The directory goes when nothing is left.
     */
    public static void b(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (!child.getName().equals(APK_ENTRY)) {
                    a(child);
                }
            }
        }
        dir.delete();
    }

    /** Deletes a file or a directory and all it holds. */
    public static void a(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                a(child);
            }
        }
        file.delete();
    }

    /** Whether installs can be made without asking (a su binary exists). */
    public static boolean d() {
        return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
    }

    /** Installs an apk without asking, through "pm install -r" as root; 1000 on success, 1006 else. */
    public static int a(Context context, String apkPath, String packageName, boolean replace) {
        try {
            Process process = Runtime.getRuntime().exec(new String[] {"su", "-c",
                    "pm install " + (replace ? "-r " : "") + "\"" + apkPath + "\""});
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            boolean success = false;
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains("Success")) {
                    success = true;
                }
            }
            process.waitFor();
            return success ? 1000 : 1006;
        } catch (IOException | InterruptedException e) {
            return 1006;
        }
    }

    private static boolean isDataEntry(ZipEntry entry) {
        String name = entry.getName();
        return !name.equals(MANIFEST_ENTRY) && !name.equals(APK_ENTRY);
    }

    private static void copy(InputStream in, File out, Object[] progress, long total) throws IOException {
        File parent = out.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        OutputStream os = new FileOutputStream(out);
        try {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
                if (progress != null) {
                    long[] done = (long[]) progress[2];
                    done[0] += n;
                    long elapsed = Math.max(1L, System.currentTimeMillis() - (Long) progress[3]);
                    try {
                        ((Method) progress[0]).invoke(progress[1], done[0], (long) n, total, done[0] * 1000L / elapsed);
                    } catch (ReflectiveOperationException e) {
                        progress[0] = null;
                        progress = null;
                    }
                }
            }
        } finally {
            os.close();
        }
    }
}
