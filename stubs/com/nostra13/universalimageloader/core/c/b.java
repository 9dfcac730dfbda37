// Stand-in for an obfuscated name of Universal Image Loader's ImageViewAware (1.9.5 is served).
package com.nostra13.universalimageloader.core.c;

import android.widget.ImageView;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class b extends ImageViewAware {
    public b(ImageView imageView) {
        super(imageView);
    }
}
