/*
 * Shows a goods detail screen for D-pad navigation. It reads the title, subtitle, price,
 * description, a QR-code poster and the shop image posters from the launching Intent, scales each
 * view with the XiaoYApplication helpers, and shows four images in a ViewPager with four focusable
 * dot indicators. Focus on a dot selects its page, and selecting a page moves focus to its dot, so
 * the dots and pages stay in step. A single-thread scheduler advances currentItem every 3 seconds
 * and posts to a main-thread Handler that switches the page. A key press clears STATE for 3
 * seconds, which pauses both steps. onCreate must call getResource, then initview, then loadImage,
 * because each reads fields the one before it fills.
 */
package com.lordalia.xiaoy.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.lordalia.analysis.Analysis;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.lordalia.xiaoy.XiaoYApplication;
import com.xy51.libcommon.entity.manage.Poster;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class GoodsDetailsActivity extends BaseActivity {

    private TextView ll_text;
    private LinearLayout ll_hand_layout;
    private LinearLayout ll_hand_des;
    private SimpleDraweeView ll_image_hand;
    private TextView hand_describe;
    private SimpleDraweeView hand_Qrcode;
    private ViewPager viewpager;
    private View image_doc1;
    private View image_doc2;
    private View image_doc3;
    private View image_doc4;

    private List<String> imageURl = new ArrayList<>();
    /**
     * Built in initview with exactly four page views. The pager adapter and the auto-advance
     * modulo both read its size. It is null until initview runs, so loadImage must not be called
     * before initview.
     */
    private List<ImageView> imageViewsList = null;

    /**
     * Index of the page the carousel is on. ViewPagerTask writes it on the scheduler thread, and
     * the page listener and focus listener write it on the main thread. The Handler reads it to
     * pick the page to show.
     */
    private int currentItem = 0; // 当前图片的索引号
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * When true, ViewPagerTask may advance and the Handler may switch pages. dispatchKeyEvent sets
     * it false, and a Timer sets it back to true 3000 ms later.
     */
    private boolean STATE = true;
    /**
     * These values become the dot views' ids through setId in initview. The focus listener's
     * switch matches on them and the next-focus wiring refers to them, so changing one needs all
     * three places to agree.
     */
    public static final int docId1 = 0x777776;
    public static final int docId2 = 0x777777;
    public static final int docId3 = 0x777778;
    public static final int docId4 = 0x777779;
    private String title;
    private String detail;
    private String goodPrice;
    private String subtitle;

    /**
     * Null when the Intent has no "qrcodeImg" extra, in which case loadImage leaves the QR view
     * empty.
     */
    private Poster qrcodeImg = null;

    /**
     * Null when the extra is absent. loadImage only uses it when it holds at least four posters.
     */
    private List<Poster> shopImgs = null;
    private TextView hand_name;
    private TextView hand_model;
    private TextView tvGoodsPrice;
    private LinearLayout rl_view;
    /**
     * Holds the resume task from the most recent key press, so the next key press can cancel it
     * before scheduling a new one.
     */
    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before getResource and initview, because initview looks up every
        // view by id in it.
        setContentView(R.layout.goodsdetails);
        getResource();
        initview();
        loadImage();
        MobclickAgent.onPageStart("mall_info_page_count");
        Analysis.onPageStart("mall_info_page_count");
    }

    /**
     * A missing string extra leaves its field null, and initview then keeps the layout's own text
     * because of its TextUtils.isEmpty checks.
     */
    private void getResource() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        subtitle = intent.getStringExtra("subtitle");
        goodPrice = intent.getStringExtra("goodPrice");
        detail = intent.getStringExtra("detail");

        qrcodeImg = (Poster) getIntent().getSerializableExtra("qrcodeImg");
        // The cast is unchecked: the extra must have been stored as a serializable List of Poster,
        // or reading its elements later fails with a ClassCastException.
        shopImgs = (List<Poster>) getIntent().getSerializableExtra("shopImgs");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MobclickAgent.onPageEnd("mall_info_page_count");
        // Stops the auto-advance task so no further messages are posted to the handler once the
        // screen is gone.
        scheduledExecutorService.shutdownNow();
        // Drops any message ViewPagerTask has already queued, so handleMessage does not switch
        // pages on a destroyed screen.
        handler.removeCallbacksAndMessages(null);
    }

    private void loadImage() {
        // 添加图片资源
        if (qrcodeImg != null) {
            // The 210 by 236 request matches the design size that initview gives hand_Qrcode
            // before scaling.
            FrescoUtils.loadResizedUrl(qrcodeImg.getPath(), hand_Qrcode, 210, 236);
        }

        // With fewer than four posters, none of the pages gets an image. Posters beyond the fourth
        // are ignored, since the pager has exactly four pages.
        if (shopImgs != null && shopImgs.size() >= 4) {
            imageViewsList.get(0).setImageURI(Uri.parse(shopImgs.get(0).getPath()));
            imageViewsList.get(1).setImageURI(Uri.parse(shopImgs.get(1).getPath()));
            imageViewsList.get(2).setImageURI(Uri.parse(shopImgs.get(2).getPath()));
            imageViewsList.get(3).setImageURI(Uri.parse(shopImgs.get(3).getPath()));
        }


    }

    /**
     * Each size and margin is given in design units and converted with int4scalX for horizontal
     * values and int4scalY for vertical ones. The layout params are changed in place, before the
     * first layout pass.
     */
    private void initview() {
        rl_view = (LinearLayout) findViewById(R.id.rl_view);

        ll_text = (TextView) findViewById(R.id.ll_text);
        LinearLayout.LayoutParams tt_layout_Params = (LinearLayout.LayoutParams) ll_text.getLayoutParams();
        tt_layout_Params.topMargin = XiaoYApplication.int4scalY(74);
        tt_layout_Params.leftMargin = XiaoYApplication.int4scalX(96);
        ll_text.setTextSize(XiaoYApplication.px2sp(48));

        ll_hand_layout = (LinearLayout) findViewById(R.id.ll_hand_layout);

        LinearLayout.LayoutParams layout_Params =
                (LinearLayout.LayoutParams) ll_hand_layout.getLayoutParams();

        // The outer row takes the full display width, while its height scales from a 720-unit
        // design height.
        layout_Params.width = XiaoYApplication.displayWidth;
        layout_Params.height = XiaoYApplication.int4scalY(720);
        layout_Params.topMargin = XiaoYApplication.int4scalY(74);

        ll_hand_des = (LinearLayout) findViewById(R.id.ll_hand_des);

        LinearLayout.LayoutParams hand_des_Params =
                (LinearLayout.LayoutParams) ll_hand_des.getLayoutParams();
        hand_des_Params.width = XiaoYApplication.int4scalX(444);
        hand_des_Params.height = XiaoYApplication.int4scalY(718);
        hand_des_Params.leftMargin = XiaoYApplication.int4scalX(96);

        hand_Qrcode = (SimpleDraweeView) findViewById(R.id.hand_Qrcode);
        LinearLayout.LayoutParams hand_Qrcode_Params =
                (LinearLayout.LayoutParams) hand_Qrcode.getLayoutParams();
        hand_Qrcode_Params.width = XiaoYApplication.int4scalX(210);
        hand_Qrcode_Params.height = XiaoYApplication.int4scalY(236);
        hand_Qrcode_Params.topMargin = XiaoYApplication.int4scalY(80);

        hand_name = (TextView) findViewById(R.id.hand_name);
        LinearLayout.LayoutParams hand_name_Params =
                (LinearLayout.LayoutParams) hand_name.getLayoutParams();
        hand_name_Params.leftMargin = XiaoYApplication.int4scalX(75);
        hand_name_Params.topMargin = XiaoYApplication.int4scalY(48);
        hand_name.setTextSize(XiaoYApplication.px2sp(36));
        hand_name.setTextColor(Color.parseColor("#ffffff"));
        if (!TextUtils.isEmpty(title)) {
            hand_name.setText(title);
        }

        hand_model = (TextView) findViewById(R.id.hand_model);
        LinearLayout.LayoutParams hand_model_Params =
                (LinearLayout.LayoutParams) hand_model.getLayoutParams();
        hand_model_Params.leftMargin = XiaoYApplication.int4scalX(75);
        hand_model.setTextSize(XiaoYApplication.px2sp(26));
        hand_model.setTextColor(Color.parseColor("#b8c6ef"));
        if (!TextUtils.isEmpty(subtitle)) {
            hand_model.setText(subtitle);
        }

        tvGoodsPrice = (TextView) findViewById(R.id.tvGoodsPrice);
        tvGoodsPrice.setTextSize(XiaoYApplication.px2sp(26));
        if (!TextUtils.isEmpty(goodPrice)) {
            // The price is prefixed with spaces and the yuan sign. For example, "99" is shown as "
            // ￥99".
            tvGoodsPrice.setText("   ￥" + goodPrice);
        }

        // A built-in description is used when the "detail" extra is null or empty.
        String des = "360架构外形,手感好,\n炫光版按键背光,\n完美识别360游戏,\n智能刷机，功能强大;\n有一定性价比!";
        if (!TextUtils.isEmpty(detail)) {
            des = detail;
        }
        hand_describe = (TextView) findViewById(R.id.hand_describe);
        LinearLayout.LayoutParams hand_describe_Params =
                (LinearLayout.LayoutParams) hand_describe.getLayoutParams();
        hand_describe_Params.topMargin = XiaoYApplication.int4scalY(32);
        hand_describe_Params.leftMargin = XiaoYApplication.int4scalX(75);
        hand_describe.setTextSize(XiaoYApplication.px2sp(26));
        // Adds the scaled 10-unit gap as extra spacing between lines, with a multiplier of 1 so
        // the normal line height is kept.
        hand_describe.setLineSpacing(XiaoYApplication.int4scalY(10), 1);
        hand_describe.setTextColor(Color.parseColor("#babbc1"));
        hand_describe.setText(des);

        ll_image_hand = (SimpleDraweeView) findViewById(R.id.ll_image_hand);

        LinearLayout.LayoutParams image_hand_Params =
                (LinearLayout.LayoutParams) ll_image_hand.getLayoutParams();
        image_hand_Params.width = XiaoYApplication.int4scalX(444);
        image_hand_Params.height = XiaoYApplication.int4scalY(718);
        image_hand_Params.leftMargin = XiaoYApplication.int4scalX(96);

        viewpager = (ViewPager) findViewById(R.id.ll_viewpager);

        LinearLayout.LayoutParams viewpager_Params =
                (LinearLayout.LayoutParams) viewpager.getLayoutParams();
        viewpager_Params.width = XiaoYApplication.int4scalX(1176);
        viewpager_Params.height = XiaoYApplication.int4scalY(718);
        viewpager_Params.leftMargin = XiaoYApplication.int4scalX(48);

        image_doc1 = findViewById(R.id.image_doc1);

        LinearLayout.LayoutParams image_doc1_Params =
                (LinearLayout.LayoutParams) image_doc1.getLayoutParams();
        // Width and height both go through int4scalX, so each dot stays square whatever the
        // screen's aspect ratio.
        image_doc1_Params.width = XiaoYApplication.int4scalX(14);
        image_doc1_Params.height = XiaoYApplication.int4scalX(14);
        image_doc1_Params.leftMargin = XiaoYApplication.int4scalX(32);
        image_doc1_Params.bottomMargin = XiaoYApplication.int4scalX(50);

        image_doc2 = findViewById(R.id.image_doc2);

        LinearLayout.LayoutParams image_doc2_Params =
                (LinearLayout.LayoutParams) image_doc2.getLayoutParams();
        image_doc2_Params.width = XiaoYApplication.int4scalX(14);
        image_doc2_Params.height = XiaoYApplication.int4scalX(14);
        image_doc2_Params.leftMargin = XiaoYApplication.int4scalX(32);
        image_doc2_Params.bottomMargin = XiaoYApplication.int4scalX(50);

        image_doc3 = findViewById(R.id.image_doc3);

        LinearLayout.LayoutParams image_doc3_Params =
                (LinearLayout.LayoutParams) image_doc3.getLayoutParams();
        image_doc3_Params.width = XiaoYApplication.int4scalX(14);
        image_doc3_Params.height = XiaoYApplication.int4scalX(14);
        image_doc3_Params.leftMargin = XiaoYApplication.int4scalX(32);
        image_doc3_Params.bottomMargin = XiaoYApplication.int4scalX(50);

        image_doc4 = findViewById(R.id.image_doc4);

        LinearLayout.LayoutParams image_doc4_Params =
                (LinearLayout.LayoutParams) image_doc4.getLayoutParams();
        image_doc4_Params.width = XiaoYApplication.int4scalX(14);
        image_doc4_Params.height = XiaoYApplication.int4scalX(14);
        image_doc4_Params.leftMargin = XiaoYApplication.int4scalX(32);
        image_doc4_Params.bottomMargin = XiaoYApplication.int4scalX(50);

        // The dots form a vertical ring: down goes 1→2→3→4→1 and up goes the reverse. Left and
        // right point back to the same dot, so horizontal keys never move focus off it.
        image_doc1.setId(docId1);
        image_doc1.setFocusable(true);
        image_doc1.setFocusableInTouchMode(true);
        // The listener is attached before the requestFocus below, so gaining focus here takes the
        // same path as any later focus change.
        image_doc1.setOnFocusChangeListener(listener);
        image_doc1.setNextFocusDownId(docId2);
        image_doc1.setNextFocusLeftId(docId1);
        image_doc1.setNextFocusRightId(docId1);
        image_doc1.setNextFocusUpId(docId4);
        // Gives dot 1 the initial focus, matching page 0 and the focused background set further
        // down.
        image_doc1.requestFocus();

        image_doc2.setId(docId2);
        image_doc2.setFocusable(true);
        image_doc2.setFocusableInTouchMode(true);
        image_doc2.setOnFocusChangeListener(listener);
        image_doc2.setNextFocusUpId(docId1);
        image_doc2.setNextFocusDownId(docId3);
        image_doc2.setNextFocusLeftId(docId2);
        image_doc2.setNextFocusRightId(docId2);

        image_doc3.setId(docId3);
        image_doc3.setFocusable(true);
        image_doc3.setFocusableInTouchMode(true);
        image_doc3.setOnFocusChangeListener(listener);
        image_doc3.setNextFocusUpId(docId2);
        image_doc3.setNextFocusDownId(docId4);
        image_doc3.setNextFocusLeftId(docId3);
        image_doc3.setNextFocusRightId(docId3);

        image_doc4.setId(docId4);
        image_doc4.setFocusable(true);
        image_doc4.setFocusableInTouchMode(true);
        image_doc4.setOnFocusChangeListener(listener);
        image_doc4.setNextFocusUpId(docId3);
        image_doc4.setNextFocusDownId(docId1);
        image_doc4.setNextFocusLeftId(docId4);
        image_doc4.setNextFocusRightId(docId4);

        // Builds the four page views that the adapter hands to the pager and loadImage fills. Both
        // dimensions use int4scalX, giving a 1176 by 660 design size.
        imageViewsList = new ArrayList<ImageView>();
        for (int i = 0; i < 4; i++) {
            SimpleDraweeView view = new SimpleDraweeView(this);
            RelativeLayout.LayoutParams imageParams =
                    new RelativeLayout.LayoutParams(XiaoYApplication.int4scalX(1176),
                            XiaoYApplication.int4scalX(660));
            view.setLayoutParams(imageParams);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(getResources().getDrawable(R.drawable.tvbackground));
            } else {
                view.setBackgroundDrawable(getResources().getDrawable(R.drawable.tvbackground));
            }
            // The pages cannot take focus, so D-pad focus always stays on one of the dots.
            view.setFocusable(false);
            view.setFocusableInTouchMode(false);
            imageViewsList.add(view);
        }

        viewpager.setPageTransformer(true, new ViewPagerTransformer());
        viewpager.setAdapter(new MyPagerAdapter());
        // Starts on page 0 without animation, in line with currentItem's initial value.
        viewpager.setCurrentItem(0, false);

        image_doc1.setBackgroundResource(R.mipmap.handler_focus);

        image_doc2.setBackgroundResource(R.mipmap.handler_normal);
        image_doc3.setBackgroundResource(R.mipmap.handler_normal);
        image_doc4.setBackgroundResource(R.mipmap.handler_normal);

        // Runs ViewPagerTask off the main thread. onDestroy shuts it down.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();

        // 首次延迟3秒，之后每隔3秒切换一次图片
        scheduledExecutorService.scheduleWithFixedDelay(new ViewPagerTask(), 3, 3, TimeUnit.SECONDS);

        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps currentItem in step with manual or programmatic page changes, so the next
                // auto-advance continues from the page actually shown.
                currentItem = position; // 获取当前位置

                if (position == 0) {
                    // Moving focus to the matching dot makes the focus listener set the page and
                    // currentItem it already has, so the two listeners agree rather than disagree.
                    image_doc1.requestFocus();
                    image_doc1.setBackgroundResource(R.mipmap.handler_focus);
                    image_doc2.setBackgroundResource(R.mipmap.handler_normal);
                    image_doc3.setBackgroundResource(R.mipmap.handler_normal);
                    image_doc4.setBackgroundResource(R.mipmap.handler_normal);

                } else if (position == 1) {
                    image_doc2.requestFocus();
                    image_doc1.setBackgroundResource(R.mipmap.handler_normal);
                    image_doc2.setBackgroundResource(R.mipmap.handler_focus);
                    image_doc3.setBackgroundResource(R.mipmap.handler_normal);
                    image_doc4.setBackgroundResource(R.mipmap.handler_normal);
                } else if (position == 2) {
                    image_doc3.requestFocus();
                    image_doc1.setBackgroundResource(R.mipmap.handler_normal);
                    image_doc2.setBackgroundResource(R.mipmap.handler_normal);
                    image_doc3.setBackgroundResource(R.mipmap.handler_focus);
                    image_doc4.setBackgroundResource(R.mipmap.handler_normal);
                } else if (position == 3) {
                    image_doc4.requestFocus();
                    image_doc1.setBackgroundResource(R.mipmap.handler_normal);
                    image_doc2.setBackgroundResource(R.mipmap.handler_normal);
                    image_doc3.setBackgroundResource(R.mipmap.handler_normal);
                    image_doc4.setBackgroundResource(R.mipmap.handler_focus);
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Clears the pager's own background, leaving each page view's tvbackground drawable as
            // the only frame.
            viewpager.setBackground(null);
        } else {
            viewpager.setBackgroundDrawable(null);
        }
    }

    /**
     * Every time a dot gains focus, it records an analytics event and jumps, without animation, to
     * that dot's page. Ids other than the four dot ids are ignored.
     */
    View.OnFocusChangeListener listener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                MobclickAgent.onEvent(GoodsDetailsActivity.this,"mall_info_select");
                Analysis.event("mall_info_select");
            switch (v.getId()) {
                case docId1:
                    viewpager.setCurrentItem(0, false);
                    currentItem = 0; // 获取当前位置
                    break;
                case docId2:
                    viewpager.setCurrentItem(1, false);
                    currentItem = 1; // 获取当前位置
                    break;
                case docId3:
                    viewpager.setCurrentItem(2, false);
                    currentItem = 2; // 获取当前位置
                    break;
                case docId4:
                    viewpager.setCurrentItem(3, false);
                    currentItem = 3; // 获取当前位置
                    break;
                default:
                    break;
            }
            }
        }

    };

    /**
     * The no-argument Handler binds to the looper of the thread that creates it. The activity is
     * constructed on the main thread, so handleMessage can touch the ViewPager safely.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // If a key press cleared STATE after ViewPagerTask had already advanced currentItem,
            // the page is not switched here, and currentItem keeps its advanced value.
            if (STATE) {
                viewpager.setCurrentItem(currentItem, false);
            }
        }

    };

    /**
     * Serves the four prebuilt views in imageViewsList as pages, with each view also acting as its
     * own key object.
     */
    class MyPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(imageViewsList.get(position));
        }

        @Override
        public int getCount() {
            return imageViewsList.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewGroup) container).addView(imageViewsList.get(position), 0);

            return imageViewsList.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    /**
     * Each call starts a new 1500 ms animation of the page's alpha from 0 to 1, so pages fade in.
     * The three holders all animate the same property with the same values.
     */
    class ViewPagerTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {

            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f);
            PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f);
            ObjectAnimator.ofPropertyValuesHolder(page, pvhX, pvhY, pvhZ).setDuration(1500).start();

        }
    }

    /**
     * Runs on the scheduler thread and only advances the index. The page itself is changed on the
     * main thread through the handler.
     */
    class ViewPagerTask implements Runnable {
        @Override
        public void run() {
            if (STATE) {
                // Wraps around at the end of the list. For example, with four pages and
                // currentItem 3, (3+1) % 4 = 0, so the carousel goes back to the first page.
                currentItem = (currentItem + 1) % imageViewsList.size();
                handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
            }
        }

    }

    /**
     * On each key down, cancels the pending resume and starts a new 3000 ms one. Autoplay
     * therefore resumes 3 seconds after the last key press, and the first scheduler tick after
     * that advances the page.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // 按键后暂停自动轮播3秒
            if (timer != null) {
                timer.cancel();
            }
            timer = null;
            STATE = false;
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    STATE = true;
                }
            }, 3000L);
        }
        // Passes every event on, so the normal D-pad focus movement between the dots still happens
        // while autoplay is paused.
        return super.dispatchKeyEvent(event);
    }
}
