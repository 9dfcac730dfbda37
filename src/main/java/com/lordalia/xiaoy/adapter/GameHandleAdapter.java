package com.lordalia.xiaoy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.res.noproguard.GameHandle;
import com.lordalia.xiaoy.utils.NinePatchChunk;
import com.lordalia.xiaoy.view.GameHandleItemLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * One page per recommended gamepad: a tile with its picture and a focus frame, several tiles to
 * a screen width.
 */
public class GameHandleAdapter extends PagerAdapter {
    private final LayoutInflater inflater;
    private final List<GameHandle> handles;
    private final DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();
    private final int itemWidth;
    private final int itemHeight;
    private final Rect focusPadding;

    public GameHandleAdapter(Context context, List<GameHandle> handles) {
        this.inflater = LayoutInflater.from(context);
        this.handles = handles;
        itemWidth = XYApp.scaleWidth(426);
        itemHeight = XYApp.scaleHeight(626);
        Bitmap border = BitmapFactory.decodeResource(context.getResources(), R.drawable.border);
        focusPadding = border != null && border.getNinePatchChunk() != null
                ? NinePatchChunk.deserialize(border.getNinePatchChunk()).padding : new Rect();
    }

    @Override
    public int getCount() {
        return handles.size();
    }

    @Override
    public float getPageWidth(int position) {
        return XYApp.screenLongSide == 0 ? 1f : (float) itemWidth / XYApp.screenLongSide;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GameHandleItemLayout item = (GameHandleItemLayout) inflater.inflate(R.layout.view_gamehandle_item, container, false);
        item.bindLayout(imageOptions, itemWidth, itemHeight, focusPadding);
        item.setFocusable(true);
        item.loadCover(handles.get(position));
        container.addView(item);
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
