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

import java.util.Locale;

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
}
