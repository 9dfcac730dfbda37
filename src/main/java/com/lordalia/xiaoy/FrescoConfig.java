/*
 * Builds and caches one Fresco ImagePipelineConfig with downsampling on, a bitmap memory cache
 * sized at a third of the maximum heap, and a 300 MB disk cache in a folder under external
 * storage. getImagePipelineConfig builds it on the first call, and later calls return the same
 * object whatever context they pass.
 */
package com.lordalia.xiaoy;

import android.content.Context;
import android.os.Environment;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.util.ByteConstants;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import java.io.File;

public class FrescoConfig {
    private static ImagePipelineConfig config;
    private static final int maxMemory = (int) Runtime.getRuntime().maxMemory();
    /**
     * E.g. a 192 MB heap limit gives 64 MB, which is used both for the cache and for its eviction
     * queue.
     */
    public static final int cacheSize = maxMemory / 3;

    public static ImagePipelineConfig getImagePipelineConfig(Context context) {
        if (null == config) {
            ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context);
            builder.setDownsampleEnabled(true);
            configureMemoryCache(builder, context);
            config = builder.build();
        }
        return config;
    }

    private static void configureMemoryCache(ImagePipelineConfig.Builder builder, Context context) {
        final MemoryCacheParams cacheParams = new MemoryCacheParams(cacheSize, // Memory cache size in bytes
                Integer.MAX_VALUE, cacheSize, // Memory cache size in bytes
                //  for eviction queue
                Integer.MAX_VALUE, // Max count of bitmaps in the eviction queue
                Integer.MAX_VALUE); // Max size of a single cache entry
        // The supplier returns the same params object each time it is asked.
        builder.setBitmapMemoryCacheParamsSupplier(() -> cacheParams)
                .setMainDiskCacheConfig(DiskCacheConfig.newBuilder(context)
                                .setBaseDirectoryPath(FrescoConfig.getDiskCacheDir(context))
                                .setBaseDirectoryName("imagepipeline_cache")
                                .setMaxCacheSize(300 * ByteConstants.MB)
                                .build()
                );
    }

    public static boolean useExternalCache() {
        return false;
    }

    public static File getDiskCacheDir(Context context) {
        // useExternalCache returns false, so the path is always built by hand under the external
        // storage root, as <root>/Android/data/<package>/cache/, and created if missing.
        if (useExternalCache()) {
            return context.getExternalCacheDir();
        } else {
            String dataPath = "/Android/data/" + context.getPackageName() + "/cache/";

            return getOrCreateDir(Environment.getExternalStorageDirectory().getPath() + dataPath, "");
        }
    }

    /**
     * @param path  上一级路径
     * @param child 子文件名
     */
    public static File getOrCreateDir(String path, String child) {
        // Creates the parent folder and any missing ancestors if absent; the child itself is not
        // created.
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(path, child);
    }
}
