// Stand-in for an obfuscated name of Universal Image Loader's BaseImageDownloader (1.9.5 is served).
package com.nostra13.universalimageloader.core.download;

import android.content.Context;

public class a extends BaseImageDownloader {
    public a(Context context) {
        super(context);
    }
}
