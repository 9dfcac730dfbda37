// Stand-in for an obfuscated name of Universal Image Loader's BaseImageDecoder (1.9.5 is served).
package com.nostra13.universalimageloader.core.a;

import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;

public class c extends BaseImageDecoder {
    public c(boolean loggingEnabled) {
        super(loggingEnabled);
    }
}
