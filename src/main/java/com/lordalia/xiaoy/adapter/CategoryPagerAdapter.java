/*
 * Feeds a horizontal pager with one poster per game category, padded with blank pages at both
 * ends. The constructor sizes every poster once and reads the focus frame's padding from the
 * border nine-patch. instantiateItem then maps pager positions onto the category list, shifted by
 * one, and wires focus between each poster, itself and the activity's current tab. A click on a
 * poster opens GamesPageActivity with that category's id and title and records an analytics event.
 */
package com.lordalia.xiaoy.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.res.BaseResource;
import com.lordalia.xiaoy.res.GameCategoryTabRes;
import com.lordalia.xiaoy.ui.CategoryActivity;
import com.lordalia.xiaoy.utils.NinePatchChunk;
import com.lordalia.xiaoy.view.CategoryImageLoadListener;
import com.lordalia.xiaoy.view.CategoryLayout;
import com.lordalia.xiaoy.view.ViewPager;
import com.lordalia.xiaoy.view.activity.GamesPageActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public final class CategoryPagerAdapter extends PagerAdapter implements View.OnClickListener {

    private Context context;
    private List<BaseResource> items;

    private LayoutInflater inflater;

    private int itemWidth;
    private int itemHeight;
    private Rect ninePatchPadding;

    private DisplayImageOptions imageOptions;
    private CategoryActivity activity;

    /**
     * The context must be a CategoryActivity or the cast below fails.
     */
    public CategoryPagerAdapter(Context byKnife, List<BaseResource> categories) {
        this.items = categories;
        this.context = byKnife;
        this.inflater = LayoutInflater.from(byKnife);
        this.activity = (CategoryActivity) byKnife;
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheOnDisk(true);
        this.imageOptions = builder.bitmapConfig(Bitmap.Config.RGB_565).build();

        // Posters are 600 scaled units wide, capped at the screen's long side divided by 4.5 so
        // four and a half fit across it. On a 1920 long side the cap is 426, and the height is 426
        // × 1.4715 = 626.
        itemWidth = XYApp.scaleWidth(600);
        if (itemWidth > XYApp.screenLongSide / 4.5) {
            itemWidth = (int) (XYApp.screenLongSide / 4.5);
        }
        itemHeight = (int) (itemWidth * 1.4715);

        //初始化焦点
        Bitmap bitmap = BitmapFactory.decodeResource(byKnife.getResources(), R.drawable.border);
        // The padding read here goes to every poster, so each focus frame can reach beyond its
        // poster by the border's own padding.
        NinePatchChunk ninePatchChunk = NinePatchChunk.deserialize(bitmap.getNinePatchChunk());
        ninePatchPadding = ninePatchChunk.padding;
    }

    @SuppressWarnings ("deprecation")
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        CategoryLayout v = (CategoryLayout) inflater.inflate(R.layout.view_category_item, null);
        // The id equals the position, and down-focus points back at the view itself, so pressing
        // down stays on the poster while up goes to the active tab.
        v.setId(position);
        v.setNextFocusDownId(position);
        v.setNextFocusUpId(activity.getCurrentTabId());
        // Position 0 and every position past the list are blank, unfocusable pages. With 3
        // categories getCount is 8: positions 1–3 show items 0–2, and positions 0 and 4–7 stay
        // empty. Blank views are still added so destroyItem can remove them later.
        if (position == 0 || position - 1 >= items.size()) {
            v.setVisibility(View.INVISIBLE);
            ((ViewPager) container).addView(v);
            v.setFocusable(false);
        } else {
            // The last real poster points right-focus at itself, so focus cannot move onto the
            // blank pages after it.
            if (position == items.size()) {
                v.setNextFocusRightId(position);
            }
            int itemIndex = position - 1;
            GameCategoryTabRes res = (GameCategoryTabRes) items.get(itemIndex);
            // Sizes the poster and the focus frame (with the .9 border's padding), then loads the
            // category's picture.
            v.setLayoutSize(imageOptions, itemWidth, itemHeight, ninePatchPadding);
            v.bindRes(res);
            v.setFocusable(true);
            v.setClickable(true);
            v.setOnClickListener(this);
            ((ViewPager) container).addView(v);
        }
        return v;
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
        // Five extra pages: one blank in front and four after the last category.
        return items.size() + 5;
    }

    @Override
    public final float getPageWidth(int position) {
        // Each page takes 2/9 of the pager's width, so four and a half pages show at once.
        return (float) 0.22222222222222;
    }

    @Override
    public final void onClick(View v) {
        // Only category posters are given this listener. The bound resource's id and title go to
        // the next activity as "key" and "keyName".
        if (v instanceof CategoryLayout) {
            CategoryLayout layout = (CategoryLayout) v;
            Intent intent = new Intent(context, GamesPageActivity.class);
            
            //消除新游角标
            if (layout.getRes().itemCount == 1) {
                if (layout.getParent() != null) {
                    View parent = (View) layout.getParent();
                    parent.invalidate();
                }
                XYApp.getInstance().launchCount = -1;
            }
            
            intent.putExtra("key", layout.getRes().id);
            intent.putExtra("keyName", layout.getRes().title);
            context.startActivity(intent);
            MobclickAgent.onEvent(context.getApplicationContext(), "click_category_v3.0.0", layout.getRes().title);
        }
    }
}
