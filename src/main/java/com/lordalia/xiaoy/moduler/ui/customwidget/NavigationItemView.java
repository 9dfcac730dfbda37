/*
 * A navigation tile for a recommended item: it finds its child views when inflated, is sized by
 * updateLayout and shows an item's picture, name and a new-game badge through setData. The view
 * fields are set only in onFinishInflate, so updateLayout and setData need the view to have been
 * inflated first. setData loads the first comma-separated picture URL with Fresco and passes a
 * second URL to loadCover for the cover image. The badge reads the application's new-game count.
 * When that count is zero, a local broadcast receiver is created and kept registered while the
 * view is attached, and it updates the badge when a "new_game_count_tip" broadcast arrives.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.moduler.Utils.BitmapUtils;
import com.lordalia.xiaoy.Utils.ImageReflect;
import com.lordalia.xiaoy.ui.customwidget.EconomicHorizontalView;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.xy51.libcommon.entity.recommend.RecommendItem;

public class NavigationItemView extends RelativeLayout {

    private SimpleDraweeView navigationImage;
    private SimpleDraweeView coverImage;
    private ImageView shadowImage;
    private ImageView loadingLogo;
    private RelativeLayout focusLayout;
    private RelativeLayout containerLayout;
    private RelativeLayout imageLayout;
    private TextView nameText;
    private TextView noticeText;

    private RecommendItem recommendItem;
    /**
     * Holds the last margins passed to updateLayout.
     */
    Rect margins;
    /**
     * Horizontal pivot of the focus-in scale, as a fraction of this view's width. initAnimations
     * reads it once during onFinishInflate, so changing it afterwards does not alter the animation
     * already built.
     */
    float pivotX = 0.5f;
    private Animation focusInAnimation;
    private Animation focusOutAnimation;
    /**
     * Set by setData from a comma-separated URL, and null when the URL has no comma. Index 1 is
     * the cover image URL.
     */
    private String[] picUrls;
    private NewGameCountReceiver gameCountReceiver;
    /**
     * Tracks whether gameCountReceiver is currently registered, so it is never registered twice or
     * unregistered when it was not registered.
     */
    private boolean countReceiverRegistered;

    public NavigationItemView(Context context) {
        super(context);
    }

    public NavigationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavigationItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // These lookups require the inflated layout to contain all of these ids; otherwise the
        // fields stay null and later calls fail.
        focusLayout = (RelativeLayout) findViewById(R.id.rl_focus);
        navigationImage = (SimpleDraweeView) findViewById(R.id.iv_navigation);
        FrescoUtils.setChannelPlaceholder(getContext(), navigationImage);

        coverImage = (SimpleDraweeView) findViewById(R.id.iv_cover);
        FrescoUtils.setChannelPlaceholder(getContext(), coverImage);

        loadingLogo = (ImageView) findViewById(R.id.loading_logo);
        shadowImage = (ImageView) findViewById(R.id.iv_shadow);

        containerLayout = (RelativeLayout) findViewById(R.id.rl_container);
        imageLayout = (RelativeLayout) findViewById(R.id.rl_image);
        nameText = (TextView) findViewById(R.id.tv_name);
        noticeText = (TextView) findViewById(R.id.tv_notice);

        initAnimations();
    }

    /**
     * Sizes the tile from a focus box and inset margins, where the image area is the box minus the
     * margins. For focusWidth 300, focusHeight 200 and 10 on every side, the container is 200
     * high, the image area is 280 by 180, the loading logo is 140 wide and the focus layout is 300
     * by 200.
     */
    public void updateLayout(Rect margins, int focusWidth, int focusHeight, int shadowHeight) {
        this.margins = margins;

        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) containerLayout.getLayoutParams();
        linearParams.height = focusHeight;
        containerLayout.setLayoutParams(linearParams);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageLayout.getLayoutParams();
        params.topMargin = margins.top;
        params.leftMargin = margins.left;
        params.rightMargin = margins.right;
        // These params are applied only at the later setLayoutParams call, after their width and
        // height are also set.
        params.bottomMargin = margins.bottom;

        RelativeLayout.LayoutParams loadingimageParam = (RelativeLayout.LayoutParams) loadingLogo.getLayoutParams();
        loadingimageParam.width = (focusWidth - margins.left - margins.right) / 2;
        loadingLogo.setLayoutParams(loadingimageParam);

        params.height = focusHeight - margins.top - margins.bottom;
        params.width = focusWidth - margins.left - margins.right;
        imageLayout.setLayoutParams(params);

        RelativeLayout.LayoutParams focusParam = (RelativeLayout.LayoutParams) focusLayout.getLayoutParams();
        focusParam.width = focusWidth;
        focusParam.height = focusHeight;
        focusLayout.setLayoutParams(focusParam);

        // The corner radius is 6 scaled by the screen factor. The border width is 1 scaled, and
        // the border calls below use 1 whenever scaling gives 0 or less.
        float r = (float) (6 * XiaoYApplication.getScalX());
        int outerWidth = XiaoYApplication.int4scalX(1);

        // A placeholder bitmap is decoded at a scaled 268 by 62. setData clears it once an item is
        // bound.
        loadingLogo.setImageBitmap(BitmapUtils.decodeScaledBitmap(getResources(), R.drawable.default_loading_pic, XiaoYApplication.int4scalX(268), XiaoYApplication.int4scalX(62)));

        // setBackground exists only from API 16, so older versions get the same drawables through
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            nameText.setBackground(BitmapUtils.createShapeDrawable(0, new float[]{0, 0, 0, 0, r, r, r, r}, 0, Color.parseColor("#90000000")));
            navigationImage.setBackground(BitmapUtils.createShapeDrawable(outerWidth > 0 ? outerWidth : 1, new float[]{r, r, r, r, r, r, r, r}, Color.parseColor("#20336b"), Color.parseColor("#061232")));
        } else {
            nameText.setBackgroundDrawable(BitmapUtils.createShapeDrawable(0, new float[]{0, 0, 0, 0, r, r, r, r}, 0, Color.parseColor("#90000000")));
            navigationImage.setBackgroundDrawable(BitmapUtils.createShapeDrawable(outerWidth > 0 ? outerWidth : 1, new float[]{r, r, r, r, r, r, r, r}, Color.parseColor("#20336b"), Color.parseColor("#061232")));
        }

        // A shadowHeight of 0 or less hides the shadow entirely.
        if (shadowHeight > 0) {
            RelativeLayout.LayoutParams shadowParam = (RelativeLayout.LayoutParams) shadowImage.getLayoutParams();
            // For example, at scale 1 with margins.bottom 10, the top margin is 6 - 10 = -4.
            shadowParam.topMargin = XiaoYApplication.int4scalX(6) - margins.bottom;
            shadowParam.height = shadowHeight;
            shadowParam.leftMargin = margins.left;
            shadowParam.rightMargin = margins.right;
            shadowImage.setLayoutParams(shadowParam);

            // This cast requires this view's own layout params to be
            // EconomicHorizontalView.LayoutParams, or a ClassCastException is thrown. For a
            // 300-wide item with side margins of 10, the shadow is 280 wide.
            EconomicHorizontalView.LayoutParams shadowRealParams = (EconomicHorizontalView.LayoutParams) getLayoutParams();
            shadowParam.width = shadowRealParams.width - margins.left - margins.right;
            shadowImage.setLayoutParams(shadowParam);

            shadowImage.setVisibility(View.VISIBLE);
        } else {
            shadowImage.setVisibility(View.GONE);
        }

        nameText.setPadding(0, XiaoYApplication.int4scalX(5), 0, XiaoYApplication.int4scalX(5));
        // px2sp converts the 35 px text size to sp, the unit that setTextSize(float) takes.
        nameText.setTextSize(XiaoYApplication.px2sp(35));
    }

    public RecommendItem getData() {
        return recommendItem;
    }

    /**
     * A null item is ignored, so the tile keeps whatever it showed before.
     */
    public void setData(RecommendItem recommendItem) {
        if (recommendItem == null) {
            return;
        }

        this.recommendItem = recommendItem;

        // The concatenation turns a null name into the text "null".
        nameText.setText(this.recommendItem.getTargetName() + "");

        String picurl = recommendItem.getRecommendPicUrl();
        // getRecommendPicUrl must not return null here. With "a.jpg,b.jpg", the main image loads
        // "a.jpg" and picUrls becomes [a.jpg, b.jpg]. A URL without a comma clears picUrls.
        if (picurl.contains(",")) {
            picUrls = picurl.split(",");
            picurl = picurl.substring(0, picurl.indexOf(","));
        } else {
            picUrls = null;
        }

        navigationImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        XiaoYApplication.getScalX();

        // Removes the loading placeholder that updateLayout set.
        loadingLogo.setImageBitmap(null);

        // Both callbacks only call super and add no behaviour.
        BaseControllerListener listener = new BaseControllerListener() {

            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
            }
        };

        AbstractDraweeController controller;
        controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(listener)
                .setTapToRetryEnabled(true)
                .setOldController(navigationImage.getController())
                .setUri(Uri.parse(picurl))
                .build();
        navigationImage.setController(controller);

        shadowImage.setVisibility(INVISIBLE);

        // Only a real second URL loads a cover. For example, "a.jpg," splits to a single element,
        // because split drops trailing empty strings, so no cover is loaded.
        if (picUrls != null && picUrls.length > 1) {
            loadCover();
        }

        // The parent is invalidated so it redraws this tile. The cast assumes the parent is a
        // View.
        if (getParent() != null) {
            ((View) getParent()).invalidate();
        }

        // The badge applies only to the tile whose name equals the new_game_label string.
        if (!TextUtils.isEmpty(recommendItem.getTargetName()) && recommendItem.getTargetName().
                equals(getContext().getString(R.string.new_game_label))) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) noticeText.getLayoutParams();
            params.width = XiaoYApplication.int4scalX(56);
            params.height = XiaoYApplication.int4scalX(90);
            noticeText.setPadding(XiaoYApplication.int4scalX(24), XiaoYApplication.int4scalX(10), 0, 0);
            noticeText.setTextSize(XiaoYApplication.px2sp(22));
            noticeText.setTextColor(Color.parseColor("#8826fb"));
            // At 99 or more the "99" background is shown and the badge text is cleared.
            if (XiaoYApplication.get().getNewGameCount() >= 99) {
                noticeText.setVisibility(VISIBLE);
                noticeText.setBackgroundResource(R.mipmap.bg_new_notice_99);
                noticeText.setText("");

            } else if (XiaoYApplication.get().getNewGameCount() != 0) {
                noticeText.setVisibility(VISIBLE);
                noticeText.setBackgroundResource(R.mipmap.bg_new_notice);
                int newGameCount = XiaoYApplication.get().getNewGameCount();
                // Counts from 1 to 9 get a leading space, so 7 shows as " 7" and 42 shows as "42".
                noticeText.setText((newGameCount < 10) ? (" " + newGameCount) : "" + newGameCount);
            } else {
                // At zero the badge is hidden. The receiver is created once and registered so that
                // a later broadcast can show the badge.
                noticeText.setVisibility(GONE);
                if (gameCountReceiver == null) {
                    gameCountReceiver = new NewGameCountReceiver();
                }
                registerCountReceiver();
            }
        }
    }

    /**
     * The guard repeats the check in setData, so the method does nothing without a second URL.
     */
    private void loadCover() {
        if (picUrls != null && picUrls.length > 1) {
            coverImage.setVisibility(VISIBLE);

            XiaoYApplication.getScalX();

            BaseControllerListener listener = new BaseControllerListener() {

                @Override
                public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);

                    // The reflection is built from the main navigationImage drawn into a bitmap,
                    // not from the cover, with int4scalX(132) passed to createReflectedImage.
                    Bitmap bitmap = ImageReflect.createReflectedImage(ImageReflect.convertViewToBitmap(navigationImage), XiaoYApplication.int4scalX(132));
                    shadowImage.setImageBitmap(bitmap);

                    // The reflected bitmap is set, but the shadow stays INVISIBLE, as setData
                    // leaves it.
                    shadowImage.setVisibility(INVISIBLE);

                    if (getParent() != null) {
                        ((View) getParent()).invalidate();
                    }
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    super.onFailure(id, throwable);
                }
            };

            AbstractDraweeController controller;
            controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(listener)
                    .setUri(Uri.parse(picUrls[1]))
                    .build();
            // No old controller is passed here, so each call builds a new controller for the
            // cover.
            coverImage.setController(controller);

            if (getParent() != null) {
                ((View) getParent()).invalidate();
            }
        }
    }

    /**
     * Focus-in grows the view from 1.0 to 1.1 over 70 ms around (pivotX, 0.5). Focus-out shrinks
     * it back from 1.1 to 1.0 around the centre.
     */
    protected void initAnimations() {
        focusInAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, 0.5f);
        focusInAnimation.setDuration(70);
        focusInAnimation.setInterpolator(new AccelerateInterpolator(0.5f));
        focusInAnimation.setFillAfter(true);// 动画结束时保持动画的最后一帧
        focusInAnimation.setFillEnabled(true);// 使其可以控制动画结束时状态

        focusOutAnimation = new ScaleAnimation(1.1f, 1.0f, 1.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        focusOutAnimation.setInterpolator(new AccelerateInterpolator(0.5f));
        focusOutAnimation.setDuration(70);
        focusOutAnimation.setFillAfter(true);// 动画结束时保持动画的最后一帧
        focusOutAnimation.setFillEnabled(true);// 使其可以控制动画结束时状态
    }

    /**
     * Makes sure the count receiver is registered when a temporary detach ends. Any exception from
     * registering is printed and swallowed, and the finally block means super is always called.
     */
    @Override
    public void onFinishTemporaryDetach() {

        // With no receiver created yet, there is nothing to register.
        if (gameCountReceiver == null) {
            super.onFinishTemporaryDetach();
            return;
        }

        try {
            registerCountReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            super.onFinishTemporaryDetach();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This does nothing until setData has created the receiver. After that, each attach
        // registers it again.
        registerCountReceiver();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The receiver is unregistered before the view leaves the window, and the flag is reset so
        // the next attach can register it.
        unregisterCountReceiver();
        super.onDetachedFromWindow();
    }

    private void registerCountReceiver() {
        if (gameCountReceiver != null && !countReceiverRegistered) {
            // The receiver listens through the application's local receiver for the action
            // "new_game_count_tip".
            XiaoYApplication.get().registerLocalReceiver(new IntentFilter("new_game_count_tip"), gameCountReceiver);
            countReceiverRegistered = true;
        }
    }

    private void unregisterCountReceiver() {
        if (countReceiverRegistered) {
            XiaoYApplication.get().unregisterLocalReceiver(gameCountReceiver);
            countReceiverRegistered = false;
        }
    }

    /**
     * Updates the badge when a count broadcast arrives. The int extra "count", which is 0 when
     * absent, chooses between the 99 badge, the numbered badge and hiding the badge.
     */
    private class NewGameCountReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.isEmpty(intent.getAction()))
                return;
            if (intent.getAction().equals("new_game_count_tip")) {
                int count = intent.getIntExtra("count", 0);

                if (count >= 99) {
                    noticeText.setBackgroundResource(R.mipmap.bg_new_notice_99);
                    noticeText.setText("");
                    noticeText.setVisibility(VISIBLE);

                } else if (count != 0) {
                    noticeText.setBackgroundResource(R.mipmap.bg_new_notice);
                    // The digits shown are read from the application's stored count, not from the
                    // broadcast extra.
                    int newGameCount = XiaoYApplication.get().getNewGameCount();
                    noticeText.setText((newGameCount < 10) ? (" " + newGameCount) : "" + newGameCount);
                    noticeText.setVisibility(VISIBLE);
                } else {
                    noticeText.setVisibility(GONE);
                }
            }
        }
    }
}
