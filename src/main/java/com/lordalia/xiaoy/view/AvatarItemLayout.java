/*
 * An avatar tile that sizes its container, focus frame and tip badge from the values it is given,
 * loads the avatar's head image at the tile size, and scales itself up or down as it gains or
 * loses focus. onFinishInflate finds the child views and builds the two scale animations.
 * setItemData must therefore run after inflation and before bindAvatar, which reads the sizes,
 * display options and click listener that setItemData stored.
 */
package com.lordalia.xiaoy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.res.noproguard.Avatar;

public class AvatarItemLayout extends RelativeLayout {

    ImageView avatarView, tipView;

    RelativeLayout focusLayout, containerLayout;

    private Avatar avatar;

    Bitmap bitmap;

    private int itemWidth, itemHeight;

    private OnClickListener clickListener;

    private DisplayImageOptions displayOptions;

    public AvatarItemLayout(Context context) {
        super(context);
    }

    public AvatarItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvatarItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private Animation zoomInAnimation;

    /**
     * Read only by initAnimations during onFinishInflate, so changing it after inflation leaves
     * the animations at the old scale; at 1.15 a 200 px tile grows to 230 px.
     */
    public float focusScale = 1.15f;

    private Animation zoomOutAnimation;

    /**
     * Both animations scale about the tile's centre over 160 ms, the zoom-in easing gently (0.25)
     * and the zoom-out more sharply (0.75); fill-after keeps a focused tile enlarged until the
     * zoom-out runs.
     */
    protected void initAnimations() {
        // 设置放大动画
        zoomInAnimation = new ScaleAnimation(1, focusScale, 1, focusScale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);

        zoomInAnimation.setDuration(160);
        zoomInAnimation.setInterpolator(new AccelerateInterpolator(0.25f));
        zoomInAnimation.setFillAfter(true);
        zoomInAnimation.setFillEnabled(true);


        // 设置缩小动画
        zoomOutAnimation = new ScaleAnimation(focusScale, 1, focusScale, 1,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        zoomOutAnimation.setInterpolator(new AccelerateInterpolator(0.75f));
        zoomOutAnimation.setDuration(160);
        zoomOutAnimation.setFillAfter(true);
        zoomOutAnimation.setFillEnabled(true);

    }

    /**
     * The rect says how far the focus frame reaches past each side of the item.
     */
    public void setItemData(int itemWidth, int itemHeight, Rect rect, Bitmap bitmap,
                            DisplayImageOptions options, OnClickListener clickListener) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.bitmap = bitmap;
        this.clickListener = clickListener;
        LayoutParams containerLayoutParams = (LayoutParams) containerLayout
                .getLayoutParams();
        containerLayoutParams.width = itemWidth;
        containerLayoutParams.height = itemHeight;
        LayoutParams focusLayoutParams = (LayoutParams) focusLayout
                .getLayoutParams();
        // With rect left and right 10 and itemWidth 200 the frame is 220 wide, and the negative
        // margin starts it 10 px left of the item.
        focusLayoutParams.width = rect.left + itemWidth + rect.right;
        focusLayoutParams.height = rect.top + itemHeight + rect.bottom;
        focusLayoutParams.leftMargin = -rect.left;
        focusLayoutParams.rightMargin = -rect.right;
        focusLayoutParams.topMargin = -rect.top;
        this.displayOptions = options;

        focusLayout.setLayoutParams(focusLayoutParams);
        focusLayout.setVisibility(GONE);

        LayoutParams tipLayoutParams = (LayoutParams) tipView
                .getLayoutParams();

       // The tip badge gets a screen-scaled size and negative margins that push it 3 scaled units
       // past its right and top edges.
       tipLayoutParams.width = XYApp.scaleWidth(100);
        tipLayoutParams.height = XYApp.scaleWidth(98);
        tipLayoutParams.rightMargin = -XYApp.scaleWidth(3);
        tipLayoutParams.topMargin = -XYApp.scaleWidth(3);
        tipView.setImageBitmap(bitmap);
        setClickable(true);

    }

    /**
     * Null is ignored; calling this before setItemData would register a null click listener and
     * request an image of 0 by 0.
     */
    public void bindAvatar(Avatar avatar) {
        if (avatar != null) {
            this.avatar = avatar;
            setOnClickListener(clickListener);
            ImageLoader.getInstance().loadImage(avatar.getUserHeadImgUrl(),
                    new ImageSize(itemWidth, itemHeight), displayOptions,
                    new AvatarImageLoadingListener(this));

            // Only an in-use value of exactly "1" shows the tip; an empty, null or other value
            // leaves its visibility unchanged.
            if (!TextUtils.isEmpty(avatar.getInUse())) {
                if (avatar.getInUse().equals("1")) {
                    tipView.setVisibility(VISIBLE);
                }
            }
        }
    }

    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

    };

    public void focusIn() {
        focusLayout.setVisibility(View.VISIBLE);
        // Cancelling and clearing first drops any zoom still running, so a quick focus change
        // starts cleanly from the new animation.
        zoomInAnimation.cancel();
        clearAnimation();
        setAnimation(zoomInAnimation);
        zoomInAnimation.start();
    }

    public void focusOut() {
        // The frame disappears at once, before the tile shrinks back.
        focusLayout.setVisibility(View.GONE);
        zoomOutAnimation.cancel();
        clearAnimation();
        setAnimation(zoomOutAnimation);
        zoomOutAnimation.setAnimationListener(animationListener);
        zoomOutAnimation.start();
    }

    public Avatar getAvatar() {
        return avatar;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the filled-after scale so the tile does not keep its zoomed transform once
        // detached.
        clearAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initAnimations();
        focusLayout = (RelativeLayout) findViewById(R.id.rl_focus);
        containerLayout = (RelativeLayout) findViewById(R.id.rl_container);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);

        tipView = (ImageView) findViewById(R.id.iv_tip);
    }
}
