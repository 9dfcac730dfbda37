/*
 * Focusable, clickable tile with an icon, a glow image, a title, a progress ring, a tip label and
 * an optional ripple, all sized through the application's scaling helpers. Attributes supply the
 * title, the icon resource and whether the ripple is used, and they are read before initViews
 * because it depends on them. Gaining focus shows the glow and plays a scale-up with the container
 * fading in. Losing focus hides the glow and plays the reverse, and each animation cancels the
 * other.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.ResourceIds;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;

import java.io.File;

public class TopTitleItemWidget extends RelativeLayout {


    /**
     * 是否显示涟漪扩散
     */
    private boolean rippleEnabled = false;

    /**
     * 光效容器
     */
    private RelativeLayout container;

    /**
     * 光效
     */
    private SimpleDraweeView lightImage;

    /**
     * 图标
     */
    private SimpleDraweeView iconImage;

    /**
     * title
     */
    private TextView titleView;

    private String title;

    /**
     * title图标
     */
    private int iconResId;

    /**
     * 进度条
     */
    private WaterWaveProgress progress;

    /**
     * title获取焦点时的显示器
     */
    private AnimatorSet showAnimator;

    /**
     * title失去焦点时的隐藏器
     */
    private AnimatorSet hideAnimator;


    /**
     * 涟漪扩散
     */
    public RippleBackground rippleBackground;

    private TipText tip;


    /**
     * Only constructors with an AttributeSet exist. attrs may be null, which leaves title null, no
     * icon and the ripple off.
     */
    public TopTitleItemWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopTitleItemWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.TopTitleItemWidget, 0, 0);

            try {

                if (a.hasValue(2)) {
                    title = a.getString(2);
                }

                if (a.hasValue(1)) {
                    iconResId = a.getResourceId(1, 0);
                }

                if (a.hasValue(0)) {
                    rippleEnabled = a.getBoolean(0, false);
                }

            } finally {
                a.recycle();
            }
        }

        initViews();

        setFocusable(true);
        setClickable(true);


    }


    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_toptitle_item, this);

        container = (RelativeLayout) findViewById(R.id.rlContainer);
        // The container starts at 0.3 alpha, while the focus animations move it between 0.4 and 1,
        // so after the first focus loss it rests at 0.4.
        container.setAlpha((float) 0.3);

        lightImage = (SimpleDraweeView) findViewById(R.id.sdvLight);
        iconImage = (SimpleDraweeView) findViewById(R.id.sdvIcon);
        progress = (WaterWaveProgress) findViewById(R.id.wpProgress);
        titleView = (TextView) findViewById(R.id.tvTitle);
        tip = (TipText) findViewById(R.id.tip);

        RelativeLayout.LayoutParams lightLp = (RelativeLayout.LayoutParams) lightImage.getLayoutParams();
        lightLp.width = XiaoYApplication.int4scalX(214);
        lightLp.height = XiaoYApplication.int4scalY(265);

        RelativeLayout.LayoutParams iconLp = (RelativeLayout.LayoutParams) iconImage.getLayoutParams();
        iconLp.width = XiaoYApplication.int4scalX(78);
        iconLp.height = XiaoYApplication.int4scalX(78);

        titleView.setTextSize(XiaoYApplication.px2sp(40));

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        // The tip is shifted right and up from its layout position by scaled amounts.
        tip.setTranslationX(XiaoYApplication.int4scalX(39));
        tip.setTranslationY(-XiaoYApplication.int4scalX(60));

        if (iconResId != 0) {
            FrescoUtils.loadResizedUri(Uri.parse("res://" + getContext().getPackageName() + File.separator +iconResId),
                    iconImage, XiaoYApplication.int4scalX(78), XiaoYApplication.int4scalY(78));
        }

        FrescoUtils.loadResizedUri(Uri.parse("res://" + getContext().getPackageName() + File.separator + "2131558517"),
                lightImage, XiaoYApplication.int4scalX(214), XiaoYApplication.int4scalY(265));


        // -----------------初始化进度条-------------------
        RelativeLayout.LayoutParams pp_ = (RelativeLayout.LayoutParams) progress.getLayoutParams();
        pp_.width = XiaoYApplication.int4scalX(78);
        pp_.height = XiaoYApplication.int4scalX(78);

        // The progress ring takes the same 78-unit square as the icon and starts invisible.
        progress.setVisibility(INVISIBLE);
        progress.setWaveSpeed(0.02f);
        progress.setShowProgress(true);
        progress.setShowNumerical(true);
        progress.setFontSize(XiaoYApplication.int4scalX(32));
        progress.setTextColor(Color.parseColor("#ffffff"));
        progress.setmRingBgColor(Color.parseColor("#ffffff"));
        progress.setmWaterColor(Color.parseColor("#398200"));
        progress.setWaterBgColor(0);
        progress.setRingWidth(XiaoYApplication.int4scalX(3));

        progress.setProgress2WaterWidth(0);
        //-----------------初始化进度条结束----------------------

        if (rippleEnabled) {
            // The ripple view is only looked up when enabled. Otherwise rippleBackground stays
            // null, and getRippleBackground returns null.
            rippleBackground = (RippleBackground) findViewById(R.id.rippleBackground);
            rippleBackground.setVisibility(VISIBLE);
            rippleBackground.setTranslationY(-XiaoYApplication.int4scalX(30));

            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) rippleBackground.getLayoutParams();
            lp1.width = XiaoYApplication.int4scalX(200);
            lp1.height = XiaoYApplication.int4scalY(200);
        }
    }


    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        if (gainFocus) {
            lightImage.setVisibility(VISIBLE);

            // Animators are built once on first use and then reused, and start runs them from
            // their fixed start values. Losing focus partway through the scale-up, e.g. at 1.03,
            // cancels it there, and the scale-down begins at 1.05.
            if (hideAnimator != null) {
                hideAnimator.cancel();
            }

            if (showAnimator == null) {
                showAnimator = new AnimatorSet();
                showAnimator.playTogether(ObjectAnimator.ofFloat(this, "scaleX", 1, 1.05f), ObjectAnimator.ofFloat(this, "scaleY", 1, 1.05f), ObjectAnimator.ofFloat(container, "alpha", 0.4f, 1));
                // The 300 ms duration is set once at creation and kept by later start calls.
                showAnimator.setDuration(300).start();

            } else {

                showAnimator.start();

            }

            invalidate();

        } else {
            // The glow is hidden at once, without waiting for the animation.
            lightImage.setVisibility(INVISIBLE);

            if (showAnimator != null) {
                showAnimator.cancel();
            }

            if (hideAnimator == null) {

                hideAnimator = new AnimatorSet();
                hideAnimator.playTogether(ObjectAnimator.ofFloat(this, "scaleX", 1.05f, 1), ObjectAnimator.ofFloat(this, "scaleY", 1.05f, 1), ObjectAnimator.ofFloat(container, "alpha", 1, 0.4f));
                hideAnimator.setDuration(300).start();

            } else {

                hideAnimator.start();

            }

            invalidate();
        }


    }


    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setTipVisibility(int visibility){
        tip.setVisibility(visibility);
    }

    public TipText getTip(){
        return tip;
    }

    public RippleBackground getRippleBackground(){
        return rippleBackground;
    }
}
