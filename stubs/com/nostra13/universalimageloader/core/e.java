// Stand-in for an obfuscated name of Universal Image Loader's ImageLoader (1.9.5 is served), handing on to it:
// a() the instance, a(configuration) init, a(uri, imageAware, options, listener) displayImage,
// a(uri, size, options, listener) loadImage, b() the check that init was done; field b the configuration.
package com.nostra13.universalimageloader.core;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class e {
    private static final e INSTANCE = new e();
    public f b;

    public static e a() {
        return INSTANCE;
    }

    public synchronized void a(f configuration) {
        if (b == null) {
            ImageLoader.getInstance().init(configuration.configuration);
            b = configuration;
        }
    }

    public void b() {
        if (b == null) {
            throw new IllegalStateException("ImageLoader must be init with configuration before using");
        }
    }

    public void a(String uri, ImageAware imageAware, DisplayImageOptions options, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(uri, imageAware, options, listener);
    }

    public void a(String uri, ImageSize targetSize, DisplayImageOptions options, ImageLoadingListener listener) {
        ImageLoader.getInstance().loadImage(uri, targetSize, options, listener);
    }
}
