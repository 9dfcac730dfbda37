/*
 * Builds one tile of a horizontal navigation row: initViews sizes its frame, inset image area,
 * loading logo and optional shadow, bindData shows a RecommendItem's name and loads its picture
 * through Fresco, and onFocus and loseFocus scale the container up and back. onFinishInflate must
 * run first, since it finds the child views and builds both animations. The new-game tile also
 * shows a count badge, updated from the application's stored count and from a local broadcast
 * whose receiver follows the window attach cycle. onFocus and handleClick read the bound item
 * without a null check, so bindData must come before them.
 */
package com.lordalia.xiaoy.ui.customwidget;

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
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.Utils.BitmapUtils;
import com.lordalia.xiaoy.Utils.ImageReflect;
import com.lordalia.xiaoy.XiaoYApplication;
import com.xy51.libcommon.entity.recommend.RecommendItem;

public class NavigationItemView extends RelativeLayout {
    private SimpleDraweeView iv_navigation;
    private SimpleDraweeView iv_cover;
    private ImageView loading_logo;
    private RelativeLayout rl_container;
    private RelativeLayout rl_image;
    private RelativeLayout rl_focus;
    private TextView tv_name, tv_notice;
    private ImageView iv_shadow;
    private Animation zoomInAnimation;
    private Animation zoomOutAnimation;
    /**
     * Vertical pivot for the zoom-in, as a fraction of the container's height; initAnim reads it
     * once, so changing it later does not affect the animation already built.
     */
    float pivotYValue = 0.5f;
    private RecommendItem data;
    /**
     * Holds every comma-separated part of the picture URL when the URL has a comma, otherwise
     * null; index 1 is the cover image that loadPic1 loads.
     */
    private String[] paths;
    /**
     * Insets from initViews: left, top, right and bottom shrink the image area inside the tile's
     * frame.
     */
    Rect rect;
    /**
     * Created only when bindData sees the new-game tile with a zero count; once non-null, attach
     * and detach register and unregister it.
     */
    private NewTipBroadCastReceiver mReceiver;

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
        rl_focus = (RelativeLayout) findViewById(R.id.rl_focus);
        iv_navigation = (SimpleDraweeView) findViewById(R.id.iv_navigation);
        iv_cover = (SimpleDraweeView) findViewById(R.id.iv_cover);
        loading_logo = (ImageView) findViewById(R.id.loading_logo);
        iv_shadow = (ImageView) findViewById(R.id.iv_shadow);
        rl_container = (RelativeLayout) findViewById(R.id.rl_container);
        rl_image = (RelativeLayout) findViewById(R.id.rl_image);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_notice = (TextView) findViewById(R.id.tv_notice);
        // The animations are built here, after the children exist, so onFocus and loseFocus must
        // not run before inflation finishes.
        initAnim();
    }

    /**
     * The frame and focus overlay take the full width and height, the image area is inset by rect
     * on each side, and the loading logo is half the image width. For width 300, height 200 and
     * rect (10, 5, 10, 5) the image area is 280 by 190 and the logo 140 wide. A shadowHeigh of
     * zero or less hides the shadow.
     */
    public void initViews(Rect rect, int width, int height, int shadowHeigh) {
        this.rect = rect;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_container.getLayoutParams();
        layoutParams.height = height;
        rl_container.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams lp, p;
        lp = (LayoutParams) rl_image.getLayoutParams();
        lp.topMargin = rect.top;
        lp.leftMargin = rect.left;
        lp.rightMargin = rect.right;
        lp.bottomMargin = rect.bottom;

        p = (LayoutParams) loading_logo.getLayoutParams();
        p.width = (width - rect.left - rect.right) / 2;
        loading_logo.setLayoutParams(p);

        lp.height = height - rect.top - rect.bottom;
        lp.width = width - rect.left - rect.right;

        rl_image.setLayoutParams(lp);

        p = (LayoutParams) rl_focus.getLayoutParams();
        p.width = width;
        p.height = height;
        rl_focus.setLayoutParams(p);

        // Radius and stroke follow the app's horizontal scale factor; a stroke that scales to zero
        // or less is forced to 1 below so the border is still drawn.
        float r = (float) (6 * XiaoYApplication.getScalX());
        int strokeWidth = 1 * XiaoYApplication.int4scalX(1);
        loading_logo.setImageBitmap(BitmapUtils.decodeScaledBitmap(getResources(),
                R.drawable.default_loading_pic, XiaoYApplication.int4scalX(268), XiaoYApplication.int4scalX(62)));

        // setBackground needs API 16 (Jelly Bean); older devices get the same drawables through
        // the deprecated setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            tv_name.setBackground(BitmapUtils.createShapeDrawable(0, new float[]{0, 0, 0, 0, r, r, r, r}, 0, Color.parseColor("#90000000")));
            iv_navigation.setBackground(BitmapUtils.createShapeDrawable(strokeWidth > 0 ? strokeWidth : 1, new float[]{r, r, r, r, r, r, r, r}, Color.parseColor("#20336b"), Color.parseColor("#061232")));
        } else {
            tv_name.setBackgroundDrawable(BitmapUtils.createShapeDrawable(0, new float[]{0, 0, 0, 0, r, r, r, r}, 0, Color.parseColor("#90000000")));
            iv_navigation.setBackgroundDrawable(BitmapUtils.createShapeDrawable(strokeWidth > 0 ? strokeWidth : 1, new float[]{r, r, r, r, r, r, r, r}, Color.parseColor("#20336b"), Color.parseColor("#061232")));
        }

        if (shadowHeigh > 0) {
            LayoutParams params = (LayoutParams) iv_shadow.getLayoutParams();
            params.topMargin = XiaoYApplication.int4scalX(6) - rect.bottom;
            params.height = shadowHeigh;
            params.leftMargin = rect.left;
            params.rightMargin = rect.right;
            iv_shadow.setLayoutParams(params);
            // This view's own layout params must be EconomicHorizontalView.LayoutParams at this
            // point, so the tile has to be in such a parent with params set, or the cast throws.
            // The shadow width then matches the inset image width.
            EconomicHorizontalView.LayoutParams l = (EconomicHorizontalView.LayoutParams) this.getLayoutParams();
            params.width = l.width - rect.left - rect.right;
            iv_shadow.setLayoutParams(params);
            iv_shadow.setVisibility(VISIBLE);
        } else
            iv_shadow.setVisibility(GONE);

        tv_name.setPadding(0, XiaoYApplication.int4scalX(5), 0, XiaoYApplication.int4scalX(5));
        tv_name.setTextSize(XiaoYApplication.px2sp(35));
    }

    public RecommendItem getData() {
        return data;
    }

    /**
     * Null is ignored. A URL with commas is split: the first part goes to the main image, the
     * second to the cover. For "a.jpg,b.jpg" the main image loads a.jpg and loadPic1 loads b.jpg;
     * for "a.jpg," the split drops the trailing empty part, leaving one path, so no cover is
     * loaded.
     */
    public void bindData(RecommendItem data) {
        if (data != null) {
            this.data = data;
            tv_name.setText(data.getTargetName() + "");
            String url = data.getRecommendPicUrl();
            // Reset so a previous item's cover paths do not carry over to an item with a single
            // URL.
            paths = null;
            if (url.contains(",")) {
                paths = url.split(",");
                url = url.substring(0, url.indexOf(","));
            }
            iv_navigation.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int w = (int) (XiaoYApplication.getScalX() * 360);
            // Clearing it here means the logo decoded in initViews is not shown while the new
            // picture loads.
            loading_logo.setImageBitmap(null);
            ControllerListener listener = new BaseControllerListener() {
                @Override
                public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);

                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    super.onFailure(id, throwable);
                }
            };
            // Passing the current controller lets Fresco reuse it when the tile is rebound;
            // tap-to-retry lets a failed load be retried by tapping the image.
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(listener)
                    .setTapToRetryEnabled(true)
                    .setOldController(iv_navigation.getController())
                    .setUri(Uri.parse(url))
                    .build();
            iv_navigation.setController(controller);
            // Every bind leaves the shadow invisible, whatever initViews set.
            iv_shadow.setVisibility(INVISIBLE);
            if (paths != null && paths.length > 1) {
                loadPic1();
            }
            // The parent is asked to redraw after the tile's content changes.
            if (getParent() != null)
                ((View) getParent()).invalidate();
            // Show the new-game count badge on the new-game item
            if (!TextUtils.isEmpty(data.getTargetName())
                    && data.getTargetName().equals(getContext().getString(R.string.new_game_label))) {
                RelativeLayout.LayoutParams p = (LayoutParams) tv_notice.getLayoutParams();
                p.width = XiaoYApplication.int4scalX(56);
                p.height = XiaoYApplication.int4scalX(90);
                tv_notice.setPadding(XiaoYApplication.int4scalX(24), XiaoYApplication.int4scalX(10), 0, 0);

                tv_notice.setTextSize(XiaoYApplication.px2sp(22));
                tv_notice.setTextColor(Color.parseColor("#8826fb"));

                // From 99 up, only the bg_new_notice_99 background is shown and the text is cleared.
                // Any other nonzero count, negatives included, is written out, with values below
                // 10 padded by a space (7 becomes " 7").
                if (XiaoYApplication.get().getNewGameCount() >= 99) {
                    tv_notice.setVisibility(VISIBLE);
                    tv_notice.setBackgroundResource(R.mipmap.bg_new_notice_99);
                    tv_notice.setText("");
                } else if (XiaoYApplication.get().getNewGameCount() != 0) {
                    tv_notice.setVisibility(VISIBLE);
                    tv_notice.setBackgroundResource(R.mipmap.bg_new_notice);
                    int num = XiaoYApplication.get().getNewGameCount();
                    tv_notice.setText(num < 10 ? " " + num : "" + num);
                } else {
                    tv_notice.setVisibility(GONE);
                    // Made at most once per view and only on the zero-count path; it is registered
                    // now if the view is already attached, otherwise onAttachedToWindow registers
                    // it.
                    if (mReceiver == null) {
                        mReceiver = new NewTipBroadCastReceiver();
                        if (getWindowToken() != null)
                            XiaoYApplication.get().registerLocalReceiver(new IntentFilter("new_game_count_tip"), mReceiver);
                    }
                }
            }
        }
    }

    /**
     * Shows the cover view and loads paths[1] into it. When that image is set, the main image view
     * is captured as a bitmap and a reflection of it, with a scaled 132 as its size argument, goes
     * into the shadow view. Does nothing unless bindData stored at least two paths.
     */
    private void loadPic1() {
        if (paths != null && paths.length > 1) {
            iv_cover.setVisibility(VISIBLE);
            int w = (int) (XiaoYApplication.getScalX() * 360);
            ControllerListener listener = new BaseControllerListener() {
                @Override
                public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);
                    Bitmap bitmap = ImageReflect.convertViewToBitmap(iv_navigation);
                    Bitmap output = ImageReflect.createReflectedImage(bitmap, XiaoYApplication.int4scalX(132));
                    iv_shadow.setImageBitmap(output);
                    iv_shadow.setVisibility(INVISIBLE);
                    if (getParent() != null)
                        ((View) getParent()).invalidate();
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    super.onFailure(id, throwable);
                }
            };
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(listener)
                    .setUri(Uri.parse(paths[1]))
                    .build();
            iv_cover.setController(controller);
            if (getParent() != null)
                ((View) getParent()).invalidate();
        }
    }

    /**
     * Zoom-in scales the container from 1 to 1.1 about its center over 70 ms, and zoom-out goes
     * back. Fill-after keeps the final scale after each run ends, so a 200 px container stays
     * drawn at 220 px while focused.
     */
    protected void initAnim() {
        zoomInAnimation = new android.view.animation.ScaleAnimation(1f, 1.1f, 1f, 1.1f,
                Animation.RELATIVE_TO_SELF,
                pivotYValue, Animation.RELATIVE_TO_SELF, 0.5f);

        long ANIM_DURATION = 70;
        zoomInAnimation.setDuration(ANIM_DURATION);
        zoomInAnimation.setInterpolator(new AccelerateInterpolator(0.5f));
        zoomInAnimation.setFillAfter(true);
        zoomInAnimation.setFillEnabled(true);

        zoomOutAnimation = new android.view.animation.ScaleAnimation(1.1f, 1f, 1.1f, 1f,
                Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        zoomOutAnimation.setInterpolator(new AccelerateInterpolator(0.5f));
        zoomOutAnimation.setDuration(ANIM_DURATION);
        zoomOutAnimation.setFillAfter(true);
        zoomOutAnimation.setFillEnabled(true);
    }

    /**
     * The running animation is cancelled and cleared first so a pending zoom-out cannot finish
     * over the new zoom-in. The name label shows only for recommend type 0.
     */
    public void onFocus() {
        zoomInAnimation.cancel();
        rl_container.clearAnimation();
        rl_container.setAnimation(zoomInAnimation);
        zoomInAnimation.start();
        rl_focus.setVisibility(VISIBLE);
        if (data.getRecommendType() == 0)
            tv_name.setVisibility(VISIBLE);
        else
            tv_name.setVisibility(INVISIBLE);
        // The parent is redrawn only when the tile's right edge is at or before its right scroll
        // point, or its left edge at or past its left scroll point.
        if (getParent() != null && getParent() instanceof EconomicHorizontalView) {
            EconomicHorizontalView parent = (EconomicHorizontalView) getParent();
            if (getRight() <= parent.getRightScrollPoint() || getLeft() >= parent.getLeftScrollPoint())
                ((View) getParent()).invalidate();
        }
    }

    /**
     * Mirror of onFocus: hides the name and focus overlay and scales the container from 1.1 back
     * to 1.
     */
    public void loseFocus() {
        tv_name.setVisibility(INVISIBLE);
        zoomOutAnimation.cancel();
        rl_container.clearAnimation();
        rl_container.setAnimation(zoomOutAnimation);
        zoomOutAnimation.start();
        rl_focus.setVisibility(INVISIBLE);
    }

    /**
     * The badge receiver is unregistered when the view is detached from its window and registered
     * again when it is attached. finally ensures the superclass call runs even if unregistering
     * throws.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mReceiver != null)
            XiaoYApplication.get().registerLocalReceiver(new IntentFilter("new_game_count_tip"), mReceiver);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mReceiver == null) {
            super.onDetachedFromWindow();
            return;
        }
        try {
            XiaoYApplication.get().unregisterLocalReceiver(mReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            super.onDetachedFromWindow();
        }
    }

    /**
     * The intent's count extra, default 0, picks the badge state, but the number shown is read
     * from the application's stored count, not from the extra.
     */
    private class NewTipBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!TextUtils.isEmpty(intent.getAction())
                    && intent.getAction().equals("new_game_count_tip")) {
                int count = intent.getIntExtra("count", 0);
                if (count >= 99) {
                    tv_notice.setBackgroundResource(R.mipmap.bg_new_notice_99);
                    tv_notice.setText("");
                    tv_notice.setVisibility(VISIBLE);
                } else if (count != 0) {
                    tv_notice.setBackgroundResource(R.mipmap.bg_new_notice);
                    int num = XiaoYApplication.get().getNewGameCount();
                    tv_notice.setText(num < 10 ? " " + num : "" + num);
                    tv_notice.setVisibility(VISIBLE);
                } else {
                    tv_notice.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Clicking the new-game tile resets the stored count to 0 and hides its badge; other tiles do
     * nothing here.
     */
    public void handleClick() {
        if (!TextUtils.isEmpty(data.getTargetName())
                && data.getTargetName().equals(getResources().getString(R.string.new_game_label))) {
            XiaoYApplication.get().setNewGameCount(0);
            tv_notice.setVisibility(GONE);
        }
    }
}
