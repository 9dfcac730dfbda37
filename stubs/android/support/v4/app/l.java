// Stand-in for an obfuscated helper class of the old app (the name belongs to the support library's
// FragmentManager; callers now name FragmentManager): icon loading, size and speed text, and the cache
// header parsing of the old network layer.
package android.support.v4.app;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public final class l {
    private l() {
    }

    /**
     * Shows an icon: an http(s) key is an image url, a "file://...apk" key an apk file, any other key an
     * installed package name. The default image shows while loading and when nothing is found.
     */
    public static void a(ImageView view, String key, Integer defaultRes) {
        if (view == null) {
            return;
        }
        if (key != null && (key.startsWith("http://") || key.startsWith("https://"))) {
            DisplayImageOptions.Builder options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
            if (defaultRes != null) {
                options.showImageOnLoading(defaultRes).showImageOnFail(defaultRes).showImageForEmptyUri(defaultRes);
            }
            ImageLoader.getInstance().displayImage(key, view, options.build());
            return;
        }
        Drawable icon = null;
        PackageManager pm = view.getContext().getPackageManager();
        try {
            if (key != null && key.startsWith("file://")) {
                String path = key.substring("file://".length());
                PackageInfo info = pm.getPackageArchiveInfo(path, 0);
                if (info != null && info.applicationInfo != null) {
                    info.applicationInfo.sourceDir = path;
                    info.applicationInfo.publicSourceDir = path;
                    icon = info.applicationInfo.loadIcon(pm);
                }
            } else if (key != null && key.length() > 0) {
                icon = pm.getApplicationIcon(key);
            }
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            icon = null;
        }
        if (icon != null) {
            view.setImageDrawable(icon);
        } else if (defaultRes != null) {
            view.setImageResource(defaultRes);
        }
    }

    /** A size in bytes as text, e.g. 1.50M or 512.00K. */
    public static String a(Long bytes) {
        long size = bytes == null ? 0L : bytes;
        if (size >= 1024L * 1024L * 1024L) {
            return String.format(Locale.US, "%.2fG", size / (1024f * 1024f * 1024f));
        }
        if (size >= 1024L * 1024L) {
            return String.format(Locale.US, "%.2fM", size / (1024f * 1024f));
        }
        return String.format(Locale.US, "%.2fK", size / 1024f);
    }

    /** A speed in bytes per second as text, e.g. 120KB/s. */
    public static String a(long bytesPerSecond) {
        if (bytesPerSecond >= 1024L * 1024L) {
            return String.format(Locale.US, "%.1fMB/s", bytesPerSecond / (1024f * 1024f));
        }
        return (bytesPerSecond / 1024L) + "KB/s";
    }

    /** The cache entry of a network response, from its Date, Cache-Control, Expires and ETag headers. */
    public static com.android.volley.b a(com.android.volley.j response) {
        long now = System.currentTimeMillis();
        java.util.Map<String, String> headers = response.headers;
        long serverDate = parseDate(header(headers, "Date"));
        long maxAge = -1;
        boolean noCache = false;
        String cacheControl = header(headers, "Cache-Control");
        if (cacheControl != null) {
            for (String token : cacheControl.split(",")) {
                token = token.trim();
                if (token.equals("no-cache") || token.equals("no-store")) {
                    noCache = true;
                } else if (token.startsWith("max-age=")) {
                    try {
                        maxAge = Long.parseLong(token.substring(8));
                    } catch (NumberFormatException e) {
                        maxAge = -1;
                    }
                }
            }
        }
        long expires = parseDate(header(headers, "Expires"));
        long ttl = 0;
        if (!noCache && maxAge >= 0) {
            ttl = now + maxAge * 1000;
        } else if (!noCache && serverDate > 0 && expires >= serverDate) {
            ttl = now + (expires - serverDate);
        }
        com.android.volley.b entry = new com.android.volley.b();
        entry.a = response.a;
        entry.etag = header(headers, "ETag");
        entry.serverDate = serverDate;
        entry.d = ttl;
        entry.e = ttl;
        entry.headers = headers;
        return entry;
    }

    private static String header(java.util.Map<String, String> headers, String name) {
        for (java.util.Map.Entry<String, String> entry : headers.entrySet()) {
            if (name.equalsIgnoreCase(entry.getKey())) {
                return entry.getValue();
            }
        }
        return null;
    }

    private static long parseDate(String value) {
        if (value == null) {
            return 0;
        }
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(value).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
