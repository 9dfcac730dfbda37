// Stand-in for an obfuscated name of Universal Image Loader's ImageLoaderConfiguration (1.9.5 is served):
// builds the real configuration from the fields of g.
package com.nostra13.universalimageloader.core;

import com.nostra13.universalimageloader.utils.L;

public class f {
    public final ImageLoaderConfiguration configuration;

    public f(g builder, byte unused) {
        ImageLoaderConfiguration.Builder real = new ImageLoaderConfiguration.Builder(builder.a);
        if (builder.b > 0 && builder.c > 0) {
            real.memoryCacheExtraOptions(builder.b, builder.c);
        }
        if (builder.d != null) {
            real.taskExecutor(builder.d);
        }
        if (builder.e != null) {
            real.taskExecutorForCachedImages(builder.e);
        }
        if (builder.d == null && builder.e == null) {
            real.threadPoolSize(builder.h).threadPriority(builder.i);
            if (builder.k != null) {
                real.tasksProcessingOrder(builder.k);
            }
        }
        if (builder.o != null) {
            real.memoryCache(builder.o);
        }
        if (builder.p != null) {
            real.diskCache(builder.p);
        }
        if (builder.r != null) {
            real.imageDownloader(builder.r);
        }
        if (builder.s != null) {
            real.imageDecoder(builder.s);
        }
        if (builder.t != null) {
            real.defaultDisplayImageOptions(builder.t);
        }
        if (builder.u) {
            real.writeDebugLogs();
        } else {
            L.writeDebugLogs(false);
        }
        configuration = real.build();
    }
}
