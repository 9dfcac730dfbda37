package com.lordalia.xiaoy.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.support.v4.view.u_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.c_2;
import com.nostra13.universalimageloader.core.d_2;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.res.BaseResource;
import com.lordalia.xiaoy.res.GameCategoryTabRes;
import com.lordalia.xiaoy.ui.GamesPageActivity;
import com.lordalia.xiaoy.ui.MainActivity;
import com.lordalia.xiaoy.utils.NinePatchChunk;
import com.lordalia.xiaoy.view.CategoryImageLoadListener;
import com.lordalia.xiaoy.view.CategoryLayout;
import com.lordalia.xiaoy.view.ViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Pager of category tiles. Position p shows items.get(p - 1); position 0 and the four slots after
 * the last item are invisible, unfocusable fillers.
 */
public final class CategoryPagerAdapter extends u_2 implements View.OnClickListener {

    private Context context;
    private List<BaseResource> items;

    private LayoutInflater inflater;

    private int itemWidth;
    private int itemHeight;
    private Rect ninePatchPadding;

    private c_2 imageOptions;
    private MainActivity activity;

    /**
     * The context must be a MainActivity or the cast below fails.
     */
    public CategoryPagerAdapter(Context byKnife, List<BaseResource> categories) {
        this.items = categories;
        this.context = byKnife;
        this.inflater = LayoutInflater.from(byKnife);
        this.activity = (MainActivity) byKnife;
        d_2 builder = new d_2();
        builder.i = true;
        this.imageOptions = builder.a(Bitmap.Config.RGB_565).a();

        // Width is capped at screenLongSide / 4.5 and height keeps a 1.4715 ratio. With a 1920
        // long side the cap is 426, giving a height of 626.
        itemWidth = XYApp.scaleWidth(600);
        if (itemWidth > XYApp.screenLongSide / 4.5) {
            itemWidth = (int) (XYApp.screenLongSide / 4.5);
        }
        itemHeight = (int) (itemWidth * 1.4715);

        //初始化焦点
        Bitmap bitmap = BitmapFactory.decodeResource(byKnife.getResources(), R.drawable.border);
        // The border drawable must carry a nine-patch chunk; its padding sizes every focus border.
        NinePatchChunk ninePatchChunk = NinePatchChunk.parse(bitmap.getNinePatchChunk());
        ninePatchPadding = ninePatchChunk.padding;
    }

    @SuppressWarnings ("deprecation")
    @Override
    public final Object a(ViewGroup container, int position) {
        CategoryLayout v = (CategoryLayout) inflater.inflate(R.layout.view_category_item, null);
        // The id equals the position, so focus-down targets this same tile.
        v.setId(position);
        v.setNextFocusDownId(position);
        v.setNextFocusUpId(activity.getCurrentTabId());
        // Filler slots get no click listener.
        if (position == 0 || position - 1 >= items.size()) {
            v.setVisibility(View.INVISIBLE);
            ((ViewPager) container).addView(v);
            v.setFocusable(false);
        } else {
            // The last real tile points right to itself so focus never enters the trailing blanks.
            if (position == items.size()) {
                v.setNextFocusRightId(position);
            }
            int j = position - 1;
            GameCategoryTabRes res = (GameCategoryTabRes) items.get(j);
            v.imageOptions = imageOptions;
            RelativeLayout.LayoutParams posterParams = (RelativeLayout.LayoutParams) v.posterImage.getLayoutParams();
            v.imageWidth = itemWidth;
            v.imageHeight = itemHeight;
            posterParams.height = itemHeight;
            posterParams.width = itemWidth;
            v.posterImage.setLayoutParams(posterParams);
            v.posterFrame.setLayoutParams(posterParams);
            RelativeLayout.LayoutParams tipParams = (RelativeLayout.LayoutParams) v.tipLayout.getLayoutParams();
            tipParams.width = XYApp.scaleWidth(101);
            tipParams.height = XYApp.scaleWidth(101);
            tipParams.topMargin = -XYApp.scaleWidth(3);
            tipParams.rightMargin = -XYApp.scaleWidth(3);
            v.tipLayout.setLayoutParams(tipParams);
            LinearLayout.LayoutParams tipTextParams = (LinearLayout.LayoutParams) v.tipText.getLayoutParams();
            tipTextParams.leftMargin = XYApp.scaleWidth(22);
            tipTextParams.width = XYApp.scaleWidth(70);
            v.tipText.setTextSize(XYApp.scaleTextSize(30));
            v.tipLayout.setBackgroundResource(R.drawable.bg_new_notice);
            v.tipLayout.setVisibility(View.INVISIBLE);
            //焦点边框尺寸包含 .9 图的内边距
            RelativeLayout.LayoutParams borderParams = (RelativeLayout.LayoutParams) v.focusBorder.getLayoutParams();
            // Negative margins let the border overhang the poster by the padding. Padding of 10
            // per side turns a 426 x 626 poster into a 446 x 646 border.
            borderParams.leftMargin = -ninePatchPadding.left;
            borderParams.rightMargin = -ninePatchPadding.right;
            borderParams.height = itemHeight + ninePatchPadding.top + ninePatchPadding.bottom;
            borderParams.width = itemWidth + ninePatchPadding.left + ninePatchPadding.right;
            v.focusBorder.setLayoutParams(borderParams);
            v.focusBorder.setVisibility(View.GONE);
            com.nostra13.universalimageloader.core.assist.c imageSize =
                    new com.nostra13.universalimageloader.core.assist.c(v.imageWidth, v.imageHeight);
            com.nostra13.universalimageloader.core.e.a().a(res.imageUrl, imageSize, v.imageOptions,
                    new CategoryImageLoadListener(v));
            v.res = res;
            v.setFocusable(true);
            v.setClickable(true);
            v.setOnClickListener(this);
            // The badge shows only for itemCount 1. A launchCount of 1 to 98 shows the number; 99
            // or more shows the 99 background without text; 0 or below (such as -1 after a click)
            // shows nothing.
            if (res.itemCount == 1) {
                int launchCount = XYApp.getInstance().launchCount;
                if (launchCount > 0 && launchCount < 99) {
                    v.tipText.setText(String.valueOf(launchCount));
                    v.tipLayout.setVisibility(View.VISIBLE);
                } else if (launchCount >= 99) {
                    v.tipText.setText("");
                    v.tipLayout.setBackgroundResource(R.drawable.bg_new_notice_99);
                    v.tipLayout.setVisibility(View.VISIBLE);
                }
            }
            ((ViewPager) container).addView(v);
        }
        return v;
    }

    @Override
    public final void a(ViewGroup pager, int position, Object view) {
        pager.removeView((View) view);
    }

    @Override
    public final boolean a(View view, Object o) {
        return view == o;
    }

    /**
     * One leading blank plus four trailing ones.
     */
    @Override
    public final int c() {
        return items.size() + 5;
    }

    @Override
    public final float e() {
        return (float) 0.22222222222222;
    }

    /**
     * Clicking a badged category hides its badge and sets launchCount to -1, so tiles created
     * later show no badge.
     */
    @Override
    public final void onClick(View v) {
        if (v instanceof CategoryLayout) {
            CategoryLayout layout = (CategoryLayout) v;
            Intent intent = new Intent(context, GamesPageActivity.class);
            
            //消除新游角标
            if (layout.getRes().itemCount == 1) {
                layout.tipLayout.setVisibility(View.INVISIBLE);
                if (layout.getParent() != null) {
                    View parent = (View) layout.getParent();
                    parent.invalidate();
                }
                XYApp.getInstance().launchCount = -1;
            }
            
            // The id goes under "key" and the title under "keyName"; the title is also the
            // analytics event value.
            intent.putExtra("key", layout.getRes().id);
            intent.putExtra("keyName", layout.getRes().title);
            context.startActivity(intent);
            MobclickAgent.onEvent(context.getApplicationContext(), "click_category_v3.0.0", layout.getRes().title);
        }
    }
}
