// Stand-in for an obfuscated name of Universal Image Loader's ImageLoaderConfiguration.Builder (1.9.5 is
// served): the settings, as fields the app fills in; f builds the real configuration from them.
package com.nostra13.universalimageloader.core;

import android.content.Context;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.ImageDecoder;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import java.util.concurrent.Executor;

public class g {
    public Context a;
    /** Largest image width and height kept in memory. */
    public int b;
    public int c;
    /** Task executor, and the one for cached images. */
    public Executor d;
    public Executor e;
    /** Whether d and e were made here rather than given. */
    public boolean f;
    public boolean g;
    /** Thread pool size and thread priority. */
    public int h;
    public int i;
    /** Deny several sizes of one image in memory. */
    public boolean j;
    public QueueProcessingType k;
    /** Memory cache size; disk cache size and file count. */
    public int l;
    public long m;
    public int n;
    public MemoryCache o;
    public DiskCache p;
    public FileNameGenerator q;
    public ImageDownloader r;
    public ImageDecoder s;
    public DisplayImageOptions t;
    /** Write debug logs. */
    public boolean u;

    public g(Context context) {
        a = context.getApplicationContext();
    }
}
