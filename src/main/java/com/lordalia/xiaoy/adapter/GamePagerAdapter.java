/*
 * Pages a labelled or topic game list into a pager and fetches the games from the server twenty at
 * a time, only when a slot is first shown. The constructor splits the total into GamePage objects
 * of twenty slots, with the last page taking the remainder. instantiateItem maps each position to
 * a page and slot, puts a weak link to the new view in that slot's holder, and either binds the
 * cached intro or asks the page to load. When a page's data arrives, GamePage fills the linked
 * views itself.
 */
package com.lordalia.xiaoy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.support.v4.app.a;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.res.noproguard.GameIntro;
import com.lordalia.xiaoy.utils.NinePatchChunk;
import com.lordalia.xiaoy.view.GameItemLayout;
import com.lordalia.xiaoy.view.ViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GamePagerAdapter extends PagerAdapter {

    private int totalCount = 0;
    private List<GamePage> pages = new ArrayList<GamePage>();

    private Context context;
    private LayoutInflater inflater;

    private DisplayImageOptions imageOptions;
    //process ui
    private int itemWidth;
    private int itemHeight;
    private Rect ninePatchPadding;
    private Bitmap placeholderBitmap;
    private String labelId;

    /**
     * Set for a topic's games (TopicGamesActivity): labelId then holds the topic id and the pages
     * come from the topic's game list.
     */
    public boolean topic;

    public GamePagerAdapter(Context ctx, int totalCount, String labelId) {
        this.context = ctx;
        this.inflater = LayoutInflater.from(ctx);
        this.labelId = labelId;
        initPages(totalCount);
    }

    private void initPages(int total) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheOnDisk(true);
        imageOptions = builder.bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // Sizing matches the category posters: 600 scaled units capped at the long side over 4.5,
        // with a height of 1.4715 times the width.
        itemWidth = XYApp.scaleWidth(600);
        if (itemWidth > XYApp.screenLongSide / 4.5) {
            itemWidth = (int) (XYApp.screenLongSide / 4.5);
        }
        itemHeight = (int) (itemWidth * 1.4715);

        //初始化焦点
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.border);
        NinePatchChunk ninePatchChunk = NinePatchChunk.deserialize(bitmap.getNinePatchChunk());
        ninePatchPadding = ninePatchChunk.padding;

        placeholderBitmap = a.a(context.getResources(), R.drawable.bg_hadinstall, XYApp.scaleWidth(100), XYApp.scaleWidth(98));

        // With 45 games, tail is 5 and pageCount is 3, giving pages of 20, 20 and 5 slots, and
        // totalCount sums back to 45. With 0 games no pages are made.
        int tail = total % 20;
        int pageCount = tail != 0 ? total / 20 + 1 : total / 20;
        for (int i = 0; i < pageCount; i++) {
            GamePage page = tail != 0 && i == pageCount - 1 ? new GamePage(tail) :
                    new GamePage(20);
            pages.add(page);
        }
        for (GamePage page : pages) {
            this.totalCount += page.size;
        }
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        GameItemLayout gameItem = (GameItemLayout) inflater.inflate(R.layout.view_game_item_old, null);
        // Position 0 is a hidden leading blank. Every other position is shifted down by one, so
        // position 1 is slot 0 of page 0.
        if (position == 0) {
            ((ViewPager) container).addView(gameItem);
            gameItem.setFocusable(false);
            gameItem.setVisibility(View.GONE);
            return gameItem;
        } else {
            position -= 1;
        }

        // With pages of 20, 20 and 5, index 44 is page 2, slot 4. Index 45 is page 2, slot 5,
        // where getHolder returns null, and index 60 is past the last page; both become hidden
        // blanks.
        int page = position / 20;
        if (page >= pages.size()) {
            ((ViewPager) container).addView(gameItem);
            gameItem.setFocusable(false);
            gameItem.setVisibility(View.GONE);
            return gameItem;
        }

        GamePage gamePage = pages.get(page);
        int realIndex = position % 20;
        GameItemHolder holder = gamePage.getHolder(realIndex);

        if (holder == null) {
            gameItem.setFocusable(false);
            ((ViewPager) container).addView(gameItem);
            gameItem.setVisibility(View.GONE);
            return gameItem;
        }

        // The link lets the page bind this view once its data arrives, and the weak reference does
        // not keep a removed view alive.
        holder.view = new WeakReference<View>(gameItem);

        // Sizes the poster, focus frame (with the .9 border's padding), progress wheel and badges.
        gameItem.setupLayout(imageOptions, itemWidth, itemHeight, ninePatchPadding, placeholderBitmap, null);

        if (holder.intro != null) {
            gameItem.setVisibility(View.VISIBLE);
            gameItem.bindIntro(holder.intro);
        } else {
            gameItem.setVisibility(View.VISIBLE);

            // Only one request per page is sent at a time. pageNum is one-based, so page index 2
            // is requested as pageNum 3 with pageSize 20.
            if (gamePage.request == null) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("labelId", labelId);
                params.put("pageNum", String.valueOf(page + 1));
                params.put("pageSize", String.valueOf(20));
                // Topic lists also send labelId as topicId and use the topic endpoint. One fixed
                // labelId uses its own endpoint, and every other label uses the by-label endpoint.
                if (topic) {
                    params.put("topicId", labelId);
                    gamePage.load("http://api.example:8888/wellalix/specialTopicGroupAction_gameListPageByTopicId", params);
                } else if (labelId.equals("05bbb1619ea24473b0d0211b7c9d984b")) {
                    gamePage.load("http://server.example:8888/wellalix/gameAction_newShelvesGameListPage", params);
                } else {
                    gamePage.load("http://server.example:8888/wellalix/gameLabelAction_gameListPageByLabelId", params);
                }
            }
        }

        gameItem.setFocusable(true);
        gameItem.setClickable(true);
        ((ViewPager) container).addView(gameItem);
        return gameItem;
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
        // Six extra positions: the hidden blank at 0 plus five trailing blanks after the last
        // game.
        return totalCount + 6;
    }

    @Override
    public final float getPageWidth(int position) {
        // Four and a half items fit across the pager.
        return (float) 0.22222222222222;
    }
}
