/*
 * Shows one game-handle card: a container sized by bindLayout, a focus frame that extends past it,
 * and a cover image loaded through Universal Image Loader. onFinishInflate looks up the child
 * views by id, builds the grow and shrink scale animations and installs HandleItemFocusListener.
 * bindLayout must run after inflation, because it reads containerLayout, itemBg and focusLayout.
 * loadCover passes the result of the image load to HandleCoverLoadingListener.
 */
package com.lordalia.xiaoy.view;

import android.content.Context;
import android.graphics.Rect;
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
import com.lordalia.xiaoy.res.noproguard.GameHandle;

public class GameHandleItemLayout extends RelativeLayout {

    ImageView thumbView;
    RelativeLayout itemBg;
    Animation showAnimation;
    Animation hideAnimation;
    RelativeLayout focusLayout;
    private RelativeLayout containerLayout;
    private DisplayImageOptions imageLoader;
    private int itemWidth;
    private int itemHeight;
    private long animDuration = 160;
    /**
     * This is read only by setupAnimations, so changing it after inflation does not affect the
     * animations already built.
     */
    public float scaleFactor = 1.24f;
    /**
     * This horizontal pivot is used only by the grow animation; the shrink animation always pivots
     * at 0.5.
     */
    private float pivotX = (float) 0.5;
    private OnFocusChangeListener focusListener = new HandleItemFocusListener(GameHandleItemLayout.this);

    public GameHandleItemLayout(Context context) {
        super(context);
    }

    public GameHandleItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameHandleItemLayout(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * fillAfter keeps each animation's end scale, so a card stays enlarged until the shrink
     * animation runs.
     */
    protected void setupAnimations() {
        float pivotX = this.pivotX;
        showAnimation = new ScaleAnimation(1, scaleFactor, 1, scaleFactor,
                Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, (float) 0.5);
        showAnimation.setDuration(animDuration);
        AccelerateInterpolator interpolator = new AccelerateInterpolator(
                (float) 0.25);
        showAnimation.setInterpolator(interpolator);
        showAnimation.setFillAfter(true);
        showAnimation.setFillEnabled(true);

        hideAnimation = new ScaleAnimation(
                scaleFactor, 1, scaleFactor, 1,
                Animation.RELATIVE_TO_SELF, (float) 0.5,
                Animation.RELATIVE_TO_SELF, (float) 0.5);
        hideAnimation.setInterpolator(new AccelerateInterpolator(
                (float) 0.75));
        hideAnimation.setDuration(animDuration);
        hideAnimation.setFillAfter(true);
        hideAnimation.setFillEnabled(true);
    }

    public void bindLayout(DisplayImageOptions imageLoader, int width,
                           int height, Rect focusLayoutRect) {
        this.imageLoader = imageLoader;
        // The same LayoutParams object is assigned to both containerLayout and itemBg, so both get
        // the given width and height.
        RelativeLayout.LayoutParams containerLp = (RelativeLayout.LayoutParams) containerLayout.getLayoutParams();
        this.itemWidth = width;
        this.itemHeight = height;
        containerLp.height = height;
        containerLp.width = width;
        containerLayout.setLayoutParams(containerLp);
        itemBg.setLayoutParams(containerLp);
        RelativeLayout.LayoutParams focusLp = (RelativeLayout.LayoutParams) focusLayout.getLayoutParams();
        // Negative margins push the focus frame past the container on every side. Example: width
        // 200 with rect left and right of 10 gives a frame 220 wide that starts 10 px to the left.
        focusLp.leftMargin = -focusLayoutRect.left;
        focusLp.rightMargin = -focusLayoutRect.right;
        focusLp.topMargin = -focusLayoutRect.top;
        focusLp.height = height
                + focusLayoutRect.top + focusLayoutRect.bottom;
        focusLp.width = width + focusLayoutRect.left
                + focusLayoutRect.right;
        focusLayout.setLayoutParams(focusLp);
        focusLayout.setVisibility(View.GONE);
    }


    public void loadCover(GameHandle gameHandle) {
        // 加载尺寸至少为 213x313
        int h = itemHeight / 2;
        int w = itemWidth / 2;
        if (h < 313) {
            h = 313;
        }
        if (w < 213) {
            w = 213;
        }
        ImageSize size = new ImageSize(w, h);
        ImageLoader.getInstance().loadImage(gameHandle.getCoverUrl(), size, imageLoader, new HandleCoverLoadingListener(GameHandleItemLayout.this));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        thumbView = (ImageView) findViewById(R.id.iv_thumb);
        itemBg = (RelativeLayout) findViewById(R.id.item_bg);
        focusLayout = (RelativeLayout) findViewById(R.id.rl_focus);
        containerLayout = (RelativeLayout) findViewById(R.id.rl_container);
        setupAnimations();
        setOnFocusChangeListener(focusListener);
    }

}
