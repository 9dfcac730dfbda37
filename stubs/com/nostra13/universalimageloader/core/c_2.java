// Stand-in for an obfuscated name of Universal Image Loader's DisplayImageOptions (1.9.5 is served, final):
// holds the real options.
package com.nostra13.universalimageloader.core;

public class c_2 {
    final DisplayImageOptions options;

    c_2(DisplayImageOptions options) {
        this.options = options;
    }

    public DisplayImageOptions getOptions() {
        return options;
    }
}
