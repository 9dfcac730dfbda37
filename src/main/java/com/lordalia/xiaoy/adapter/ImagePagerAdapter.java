/*
 * Shows a row of remote images, one per URL, each wrapped in a FocusScaleLayout so it can take
 * focus. Pages are built on demand and their bitmaps are fetched asynchronously at a fixed scaled
 * size. The page width shrinks with the URL count, so up to three images fill the pager and more
 * scroll.
 */
package com.lordalia.xiaoy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.view.FocusScaleLayout;

import java.util.List;

public final class ImagePagerAdapter extends PagerAdapter {

    private Context context;
    private List<String> urls;

    private DisplayImageOptions imageOptions;
    private ImageSize imageSize;

    public ImagePagerAdapter(Context byKnife, List<String> urls) {
        this.context = byKnife;
        this.urls = urls;
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheOnDisk(true);
        imageOptions = builder.bitmapConfig(Bitmap.Config.RGB_565).build();
        // Images are requested at 200 by 237 scaled units, and RGB_565 uses two bytes per pixel
        // instead of ARGB_8888's four.
        imageSize = new ImageSize(XYApp.scaleWidth(200), XYApp.scaleHeight(237));
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        String url = urls.get(position);
        ImageView item = new ImageView(context);
        item.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        item.setLayoutParams(params);
        FocusScaleLayout layout = new FocusScaleLayout<>(context, item);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(lp);
        // Every page sends down-focus to id 8. The first page takes id 100 and also sends
        // left-focus there, and the last page sends right-focus there.
        layout.setNextFocusDownId(8);

        if (position == 0) {
            layout.setId(100);
            layout.setNextFocusLeftId(8);
        }
        if (position == getCount() - 1) {
            layout.setNextFocusRightId(8);
        }
        container.addView(layout);

        // This loadImage call has no target view, so the listener carries the ImageView to fill.
        ImageLoader.getInstance().loadImage(url, imageSize, imageOptions, new ImageViewLoadListener(item));

        return layout;
    }

    @Override
    public final void destroyItem(ViewGroup pager, int position, Object view) {
        pager.removeView((View) view);
    }

    @Override
    public final boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public final int getCount() {
        return urls == null ? 0 : urls.size();
    }

    @Override
    public final int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged, so a
        // changed URL list is redrawn.
        return POSITION_NONE;
    }

    @Override
    public final float getPageWidth(int position) {
        // Four or more images take 2/7 of the width each, so three and a half show. Zero images
        // return 1.0 rather than dividing by zero. One to three share the width equally; for
        // example, 3 images give 1/3 each.
        if (urls.size() >= 4) {
            return (float) 0.285714284;
        } else if (urls.size() == 0) {
            return (float) 1.0;
        }
        return (float) 1.0 / urls.size();
    }
}
