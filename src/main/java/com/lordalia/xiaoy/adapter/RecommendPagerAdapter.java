package com.lordalia.xiaoy.adapter;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.res.RecommendRes;
import com.lordalia.xiaoy.ui.DestopActivity;
import com.lordalia.xiaoy.ui.activity.DetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The promoted apps, one icon tile a page after an empty page 0; choosing one opens its game's
 * detail screen, where it can be downloaded.
 */
public class RecommendPagerAdapter extends EdgePaddedPagerAdapter {
    private final DestopActivity activity;
    private final int itemWidth;
    private final int itemHeight;
    private final Rect focusPadding;
    private final View.OnFocusChangeListener focusListener;
    private final List<RecommendRes> apps;
    private final Handler handler;

    public RecommendPagerAdapter(DestopActivity activity, float itemWidth, float itemHeight, Rect focusPadding,
                                 float pagesPerScreen, View.OnFocusChangeListener focusListener,
                                 List<RecommendRes> apps, Handler handler) {
        super(activity, pagesPerScreen);
        this.activity = activity;
        this.itemWidth = (int) itemWidth;
        this.itemHeight = (int) itemHeight;
        this.focusPadding = focusPadding;
        this.focusListener = focusListener;
        this.apps = apps;
        this.handler = handler;
    }

    @Override
    protected int getItemCount() {
        return apps.size();
    }

    @Override
    protected View createItemView(ViewGroup container, int index) {
        final RecommendRes app = apps.get(index);
        ImageView tile = new ImageView(activity);
        tile.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, itemHeight));
        tile.setPadding(focusPadding.left, focusPadding.top, focusPadding.right, focusPadding.bottom);
        tile.setScaleType(ImageView.ScaleType.FIT_CENTER);
        tile.setFocusable(true);
        tile.setOnFocusChangeListener(focusListener);
        tile.setContentDescription(app.appName);
        ImageLoader.getInstance().displayImage(app.iconUrl, tile, XYApp.getInstance().getImageOptions());
        tile.setOnClickListener(v -> activity.startActivity(
                new Intent(activity, DetailActivity.class).putExtra("mGameId", app.getGameId())));
        return tile;
    }
}
