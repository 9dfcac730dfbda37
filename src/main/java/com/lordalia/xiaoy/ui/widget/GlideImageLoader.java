/*
 * Loads banner images with Glide. The banner's displayImage call is passed to loadImage, which
 * treats the path as an Integer resource id and loads it through the application context.
 */
package com.lordalia.xiaoy.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, View imageView) {
        loadImage(context, path, (ImageView) imageView);
    }

    public void loadImage(Context context, Object path, ImageView imageView) {
        Glide.with(context.getApplicationContext())
                .load((Integer) path)
                .into(imageView);
    }
}
