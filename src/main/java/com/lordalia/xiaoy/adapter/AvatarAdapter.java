package com.lordalia.xiaoy.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.res.noproguard.Avatar;
import com.lordalia.xiaoy.view.AvatarItemLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * One page per head picture, itemsPerScreen of them across the screen; the one in use carries
 * the badge.
 */
public class AvatarAdapter extends PagerAdapter {
    private final LayoutInflater inflater;
    private final List<Avatar> avatars;
    private final Rect focusPadding;
    private final int itemWidth;
    private final int itemHeight;
    private final float itemsPerScreen;
    private final View.OnFocusChangeListener focusListener;
    private final View.OnClickListener clickListener;
    private final Bitmap inUseBadge;
    private final DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    public AvatarAdapter(Activity activity, List<Avatar> avatars, Rect focusPadding, int itemWidth, int itemHeight,
                         float itemsPerScreen, View.OnFocusChangeListener focusListener, View.OnClickListener clickListener) {
        this.inflater = LayoutInflater.from(activity);
        this.avatars = avatars;
        this.focusPadding = focusPadding;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.itemsPerScreen = itemsPerScreen;
        this.focusListener = focusListener;
        this.clickListener = clickListener;
        this.inUseBadge = BitmapFactory.decodeResource(activity.getResources(), R.drawable.bg_hadinstall);
    }

    @Override
    public int getCount() {
        return avatars.size();
    }

    @Override
    public float getPageWidth(int position) {
        return itemsPerScreen > 1 ? 1f / itemsPerScreen : 1f;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AvatarItemLayout item = (AvatarItemLayout) inflater.inflate(R.layout.view_avatar_item, container, false);
        item.setItemData(itemWidth, itemHeight, focusPadding, inUseBadge, imageOptions, clickListener);
        item.setFocusable(true);
        item.setOnFocusChangeListener(focusListener);
        item.bindAvatar(avatars.get(position));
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

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
