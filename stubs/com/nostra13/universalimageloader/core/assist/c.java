// Stand-in for an obfuscated name of Universal Image Loader's ImageSize (1.9.5 is served).
package com.nostra13.universalimageloader.core.assist;

public class c extends ImageSize {
    public c(int width, int height) {
        super(width, height);
    }
}
