// Stand-in for an obfuscated name of Universal Image Loader's DisplayImageOptions.Builder (1.9.5 is served):
// field i is cacheOnDisk, field q the displayer; a(config) is bitmapConfig, a() build.
package com.nostra13.universalimageloader.core;

import android.graphics.Bitmap;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

public class d_2 {
    public boolean i;
    public BitmapDisplayer q;
    private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    public d_2 a(Bitmap.Config config) {
        bitmapConfig = config;
        return this;
    }

    public c_2 a() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheOnDisk(i)
                .bitmapConfig(bitmapConfig);
        if (q != null) {
            builder.displayer(q);
        }
        return new c_2(builder.build());
    }
}
