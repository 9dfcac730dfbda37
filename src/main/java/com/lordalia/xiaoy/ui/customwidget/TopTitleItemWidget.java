/*
 * Builds a focusable, clickable tile with an icon, a title, a hidden water-wave progress ball and
 * an optional ripple background. The tile reads its title, icon resource and ripple flag from XML
 * attributes. The constructor reads those attributes first and only then calls initialize(), which
 * inflates the layout, sizes child views through the application's scaling helpers and loads
 * images through Fresco. Focus changes drive two lazily built animator sets that scale the whole
 * tile and fade the container. Callers swap between the icon and the progress ball with
 * switchRipple, and control the tip badge through setTipVisibility or getTip.
 */
package com.lordalia.xiaoy.ui.customwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.lordalia.xiaoy.moduler.ui.customwidget.RippleBackground;
import com.lordalia.xiaoy.moduler.ui.customwidget.TipText;
import com.lordalia.xiaoy.moduler.ui.customwidget.WaterWaveProgress;
import com.lordalia.xiaoy.XiaoYApplication;

import java.io.File;

public class TopTitleItemWidget extends RelativeLayout {

    private RelativeLayout rlContainer;

    private SimpleDraweeView sdvLight;//光圈

    private SimpleDraweeView sdvIcon;//图标

    private WaterWaveProgress wpProgress;//水球进度

    private TextView tvTitle;//标题

    /**
     * Each set is built on the first focus change that needs it and is then reused. Each one
     * cancels the other before starting, so scale and alpha are never driven by both at once.
     */
    private AnimatorSet startAnimatorSet, endAnimatorSet;

    //读取自定义属性值
    private String titleName;

    /**
     * Icon drawable id read from attribute index 1; zero means no icon is loaded.
     */
    private int resourceId;

    private boolean openRipple;//是否开启水球进度

    /**
     * Assigned only when openRipple is true, so it stays null otherwise.
     */
    public RippleBackground rippleBackground;

    private TipText tip;

    public TopTitleItemWidget(Context context) {
        this(context, null);
    }

    public TopTitleItemWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes must be read before initialize(), because initialize() uses titleName, resourceId
     * and openRipple to set the title, load the icon and decide whether to show the ripple. Each
     * index is read only when present, so absent attributes keep the field defaults null, 0 and
     * false.
     */
    public TopTitleItemWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray tp = context.obtainStyledAttributes(attrs, R.styleable.TopTitleItemWidget, 0, 0);
            try {
                if (tp.hasValue(0)) {
                    titleName = tp.getString(0);
                }
                if (tp.hasValue(1)) {
                    resourceId = tp.getResourceId(1, 0);
                }
                if (tp.hasValue(2)) {
                    openRipple = tp.getBoolean(2, false);
                }
            } finally {
                // Recycled in finally so the TypedArray is returned even if a read throws.
                tp.recycle();
            }
        }
        initialize();
        setFocusable(true);
        setClickable(true);
    }

    /**
     * 初始化
     */
    private void initialize() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_toptitle_item, this);
        rlContainer = (RelativeLayout) findViewById(R.id.rlContainer);
        // Starts dimmed; the focus animations later raise it to 1.0 and lower it to 0.4.
        rlContainer.setAlpha(0.3f);//默认透明度0.3
        sdvLight = (SimpleDraweeView) findViewById(R.id.sdvLight);
        sdvIcon = (SimpleDraweeView) findViewById(R.id.sdvIcon);
        wpProgress = (WaterWaveProgress) findViewById(R.id.wpProgress);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tip = (TipText) findViewById(R.id.tip);
        // Layout params are edited in place without requestLayout. They still take effect because
        // this runs during construction, before the first layout pass.
        android.widget.RelativeLayout.LayoutParams sdvLightLayoutParams = (android.widget.RelativeLayout.LayoutParams) sdvLight.getLayoutParams();
        sdvLightLayoutParams.width = XiaoYApplication.int4scalX(214);
        sdvLightLayoutParams.height = XiaoYApplication.int4scalY(265);
        android.widget.RelativeLayout.LayoutParams sdvIconLayoutParams = (android.widget.RelativeLayout.LayoutParams) sdvIcon.getLayoutParams();
        sdvIconLayoutParams.width = XiaoYApplication.int4scalX(78);
        sdvIconLayoutParams.height = XiaoYApplication.int4scalX(78);
        // px2sp converts the pixel size because setTextSize(float) interprets its argument in sp.
        tvTitle.setTextSize(XiaoYApplication.px2sp(40.0f));
        if (!TextUtils.isEmpty(titleName))
            tvTitle.setText(titleName);
        tip.setTranslationX(XiaoYApplication.int4scalX(39));
        // The negative Y shift lifts the tip above its laid-out position.
        tip.setTranslationY(0 - XiaoYApplication.int4scalX(60));
        if (resourceId != 0) {
            Uri uri = Uri.parse("res://"
                    + getContext().getPackageName()
                    + File.separator + resourceId);
            FrescoUtils.loadResizedUri(uri, sdvIcon, XiaoYApplication.int4scalX(78), XiaoYApplication.int4scalY(78));
        }
        // The light image is always loaded from this fixed resource path, independent of the
        // attributes. It is decoded to match its 214 by 265 scaled layout params.
        Uri uri = Uri.parse("res://"
                + getContext().getPackageName()
                + File.separator + "2130903155");
        FrescoUtils.loadResizedUri(uri, sdvLight, XiaoYApplication.int4scalX(214), XiaoYApplication.int4scalY(265));

        android.widget.RelativeLayout.LayoutParams wpProgressParams = (android.widget.RelativeLayout.LayoutParams) wpProgress.getLayoutParams();
        wpProgressParams.width = XiaoYApplication.int4scalX(78);
        wpProgressParams.height = XiaoYApplication.int4scalX(78);
        // INVISIBLE rather than GONE, so the ball keeps its laid-out space and switchRipple can
        // show it in the icon's place.
        wpProgress.setVisibility(View.INVISIBLE);
        wpProgress.setWaveSpeed(0.02f);
        wpProgress.setShowProgress(true);
        wpProgress.setShowNumerical(true);
        wpProgress.setFontSize(XiaoYApplication.int4scalX(32));
        wpProgress.setTextColor(Color.parseColor("#ffffff"));
        wpProgress.setmRingBgColor(Color.parseColor("#ffffff"));
        wpProgress.setmWaterColor(Color.parseColor("#398200"));
        wpProgress.setWaterBgColor(Color.TRANSPARENT);
        wpProgress.setRingWidth(XiaoYApplication.int4scalX(3));
        wpProgress.setProgress2WaterWidth(0.0f);

        // The ripple view is in the inflated layout either way; this branch only reveals, lifts
        // and sizes it.
        if (openRipple) {
            rippleBackground = (RippleBackground) findViewById(R.id.rippleBackground);
            rippleBackground.setVisibility(View.VISIBLE);
            rippleBackground.setTranslationY(0 - XiaoYApplication.int4scalX(30));
            android.widget.RelativeLayout.LayoutParams rippleBackgroundLayoutParams = (android.widget.RelativeLayout.LayoutParams) rippleBackground.getLayoutParams();
            rippleBackgroundLayoutParams.width = XiaoYApplication.int4scalX(200);
            rippleBackgroundLayoutParams.height = XiaoYApplication.int4scalY(200);

        }
    }

    /**
     * 焦点改变的时候调用的方法
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // The light image is visible only while the tile has focus.
        if (gainFocus) {
            sdvLight.setVisibility(View.VISIBLE);
            if (endAnimatorSet != null) {
                endAnimatorSet.cancel();
            }
            // The animators start from fixed values rather than current ones. Regaining focus
            // halfway through the shrink, say at scale 1.02, snaps back to 1.0 and then grows to
            // 1.05 over 300 ms.
            if (startAnimatorSet == null) {
                startAnimatorSet = new AnimatorSet();
                startAnimatorSet.playTogether(
                        ObjectAnimator.ofFloat(this, "scaleX", 1.0f, 1.05f),
                        ObjectAnimator.ofFloat(this, "scaleY", 1.0f, 1.05f),
                        ObjectAnimator.ofFloat(rlContainer, "alpha", 0.4f, 1.0f)
                );
                startAnimatorSet.setDuration(300).start();
            } else {
                startAnimatorSet.start();
            }
            this.invalidate();
        } else {
            sdvLight.setVisibility(View.INVISIBLE);
            if (startAnimatorSet != null) {
                startAnimatorSet.cancel();
            }
            if (endAnimatorSet == null) {
                endAnimatorSet = new AnimatorSet();
                endAnimatorSet.playTogether(
                        ObjectAnimator.ofFloat(this, "scaleX", 1.05f, 1.0f),
                        ObjectAnimator.ofFloat(this, "scaleY", 1.05f, 1.0f),
                        ObjectAnimator.ofFloat(rlContainer, "alpha", 1.0f, 0.4f)
                );
                endAnimatorSet.setDuration(300).start();
            } else {
                endAnimatorSet.start();
            }
            this.invalidate();
        }
    }

    /**
     * 提供接口供外部调用，来调节tip的visibility
     */
    public void setTipVisibility(int visibility) {
        tip.setVisibility(visibility);
    }

    /**
     * Returns the inflated tip view so callers can change more than its visibility.
     */
    public TipText getTip() {
        return tip;
    }


    /**
     * @param showRipple 是否要显示水球
     * @param progress   进度，-1 表示不设置
     * @param textNew    显示水球时显示的文字
     */
    public void switchRipple(boolean showRipple, int progress, CharSequence textNew) {
        // Showing the ball hides the icon in the same space. A progress of -1 keeps the ball's
        // current value, and an empty textNew keeps the current title.
        if (showRipple) {
            wpProgress.setVisibility(View.VISIBLE);
            sdvIcon.setVisibility(View.INVISIBLE);
            if (progress != -1) {
                wpProgress.setProgress(progress);
            }
            if (!TextUtils.isEmpty(textNew)) {
                tvTitle.setText(textNew);
            }
        } else {
            sdvIcon.setVisibility(View.VISIBLE);
            wpProgress.setVisibility(View.INVISIBLE);
            // Restores the XML title; if none was given, titleName is null and the TextView shows
            // empty text.
            tvTitle.setText(titleName);
        }
    }

    /**
     * Null unless the openRipple attribute was true.
     */
    public RippleBackground getRippleBackground() {
        return rippleBackground;
    }

    /**
     * Reflects only the XML attribute and is never changed after construction.
     */
    public boolean isOpenRipple() {
        return openRipple;
    }
}
