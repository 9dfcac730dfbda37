/*
 * Drives one category tile whose children come from XML: a Fresco SimpleDraweeView for the cover,
 * a background placeholder, a focus frame and a container. onFinishInflate finds those children,
 * builds the zoom animations and installs the focus listener. init then sizes the container and
 * places the frame around it, and bindData loads the cover image. On focus the tile scales up and
 * shows the frame; on losing focus it hides the frame and scales back.
 */
package com.lordalia.xiaoy.ui.customwidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.xy51.libcommon.entity.category.CategoryItem;

public class CategoryLayout extends RelativeLayout {

    private SimpleDraweeView iv_thumb;
    private RelativeLayout item_bg;
    private RelativeLayout rl_focus;
    private RelativeLayout rl_container;
    /**
     * Set by bindData and read back through getRes; null before the first bind.
     */
    CategoryItem res;


    private Animation zoomInAnimation;
    private Animation zoomOutAnimation;
    /**
     * Both zoom animations last this many milliseconds and scale between 1.0 and zoomInSize.
     */
    private long animationDuration = 160;
    public float zoomInSize = 1.24f;
    private float pivotYValueDefault = 0.5f;
    private int imageWidth;
    private int imageHeight;

    public CategoryLayout(Context context) {
        super(context);
    }

    public CategoryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are found only here, so init and bindData need the tile to have been inflated
        // from XML with these ids.
        iv_thumb = (SimpleDraweeView) findViewById(R.id.iv_thumb);
        item_bg = (RelativeLayout) findViewById(R.id.item_bg);
        rl_focus = (RelativeLayout) findViewById(R.id.rl_focus);
        rl_container = (RelativeLayout) findViewById(R.id.rl_container);
        initAnim();
        setOnFocusChangeListener(onFocusChangeListener);
    }

    public void init(int imageWidth, int imageHeight, Rect mPaddings) {
        LayoutParams containerParams = (LayoutParams) rl_container.getLayoutParams();

        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;

        containerParams.height = imageHeight;
        containerParams.width = imageWidth;
        rl_container.setLayoutParams(containerParams);
        // Both views get the same LayoutParams object, so a later change to one changes the other.
        item_bg.setLayoutParams(containerParams);

        LayoutParams focusBgParams = (LayoutParams) rl_focus.getLayoutParams();
        // Negative margins let the frame extend past the image by the given paddings; with a 300
        // by 200 image and 10 on each side the frame is 320 by 220, starting 10 up and to the
        // left.
        focusBgParams.leftMargin = -mPaddings.left;
        focusBgParams.rightMargin = -mPaddings.right;
        focusBgParams.topMargin = -mPaddings.top;
        focusBgParams.height = mPaddings.top + imageHeight + mPaddings.bottom;
        focusBgParams.width = mPaddings.left + imageWidth + mPaddings.right;
        rl_focus.setLayoutParams(focusBgParams);
        // The frame starts hidden and only the focus listener shows it.
        rl_focus.setVisibility(GONE);
    }

    public void bindData(CategoryItem res) {
        iv_thumb.setImageURI(Uri.parse(res.getLabelCoverUrl()));
        // Hiding the placeholder and invalidating the parent makes the parent redraw without the
        // placeholder.
        item_bg.setVisibility(GONE);
        if (getParent() != null){
            ((View)getParent()).invalidate();
        }
        this.res = res;
    }

    public CategoryItem getRes() {
        return res;
    }

    protected void initAnim() {
        float pivotYValue = pivotYValueDefault;
        // Scales both axes from 1.0 to 1.24 around the view's centre; fill-after keeps the
        // enlarged size once it ends.
        zoomInAnimation = new ScaleAnimation(1.0f, zoomInSize, 1.0f, zoomInSize, Animation.RELATIVE_TO_SELF, pivotYValue, Animation.RELATIVE_TO_SELF, 0.5f);
        zoomInAnimation.setDuration(animationDuration);
        zoomInAnimation.setInterpolator(new AccelerateInterpolator(0.25f));
        zoomInAnimation.setFillAfter(true);
        zoomInAnimation.setFillEnabled(true);
        zoomOutAnimation = new ScaleAnimation(zoomInSize, 1.0f, zoomInSize, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Zoom-out uses a stronger acceleration factor (0.75 against 0.25) and returns the tile to
        // its normal size.
        zoomOutAnimation.setInterpolator(new AccelerateInterpolator(0.75f));
        zoomOutAnimation.setDuration(animationDuration);
        zoomOutAnimation.setFillAfter(true);
        zoomOutAnimation.setFillEnabled(true);

    }

    private OnFocusChangeListener onFocusChangeListener = new OnFocusChangeListener() {
        @SuppressLint("NewApi")
        @Override
        public void onFocusChange(final View v, boolean hasFocus) {
            if (hasFocus) {
                rl_focus.setVisibility(VISIBLE);
                // Cancelling and clearing before attaching stops a half-run animation from the
                // previous focus change from fighting the new one.
                zoomInAnimation.cancel();
                v.clearAnimation();
                v.setAnimation(zoomInAnimation);
                zoomInAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {


                    }
                });
                zoomInAnimation.start();
            } else {

                rl_focus.setVisibility(GONE);
                zoomOutAnimation.cancel();
                v.clearAnimation();
                v.setAnimation(zoomOutAnimation);
                zoomOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Clearing at the end drops the finished zoom-out, so the view draws with
                        // no animation applied; the zoom-in end leaves the enlarged state in
                        // place.
                        v.clearAnimation();
                    }
                });
                zoomOutAnimation.start();
            }
        }

    };


}
