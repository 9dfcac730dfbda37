// Stand-in for an obfuscated name of Glide 4.8's RequestOptions (served), handing on to it:
// a(int) placeholder, static a() circle-crop options, static a(transformation) bitmap-transform options.
package com.bumptech.glide.f;

import android.graphics.Bitmap;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

public class e extends RequestOptions {
    public RequestOptions a(int placeholderId) {
        return placeholder(placeholderId);
    }

    public static RequestOptions a() {
        return RequestOptions.circleCropTransform();
    }

    public static RequestOptions a(Transformation<Bitmap> transformation) {
        return RequestOptions.bitmapTransform(transformation);
    }
}
