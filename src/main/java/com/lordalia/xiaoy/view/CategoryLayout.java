/*
 * A category tile whose container, background and hidden focus frame are sized by setLayoutSize,
 * after which bindRes loads the category icon through ImageLoader with a listener built from this
 * tile. onFinishInflate finds the child views, builds a 1.24x zoom-in with a matching zoom-out,
 * and registers a focus listener created with this tile. Both setup methods therefore need
 * inflation to have finished.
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
import com.lordalia.xiaoy.res.GameCategoryTabRes;

public class CategoryLayout extends RelativeLayout {

    ImageView thumbView;
    RelativeLayout itemBg;
    private RelativeLayout containerLayout;
    GameCategoryTabRes res;
    RelativeLayout focusLayout;

    private int itemWidth, itemHeight;

    private DisplayImageOptions displayOptions;


    public CategoryLayout(Context context) {
        super(context);
    }

    public CategoryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Length in ms shared by both animations; like focusScale it is read only when initAnimations
     * runs during inflation.
     */
    private long duration = 160;
    public float focusScale = 1.24f;
    /**
     * Passed as the horizontal pivot fraction of the zoom-in; at 0.5 both animations scale about
     * the centre.
     */
    private float pivotY = 0.5f;
    Animation zoomInAnimation;
    Animation zoomOutAnimation;

    protected void initAnimations() {
        // 设置放大动画
        zoomInAnimation = new ScaleAnimation(1, focusScale, 1, focusScale,
                Animation.RELATIVE_TO_SELF, pivotY, Animation.RELATIVE_TO_SELF,
                0.5f);
        zoomInAnimation.setDuration(duration);
        zoomInAnimation.setInterpolator(new AccelerateInterpolator(0.25f));
        zoomInAnimation.setFillAfter(true);
        zoomInAnimation.setFillEnabled(true);

        // 设置缩小动画
        zoomOutAnimation = new ScaleAnimation(focusScale, 1, focusScale, 1,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        zoomOutAnimation.setInterpolator(new AccelerateInterpolator(0.75f));
        zoomOutAnimation.setDuration(duration);
        zoomOutAnimation.setFillAfter(true);
        zoomOutAnimation.setFillEnabled(true);

    }

    /**
     * Call before bindRes, which reads the sizes and display options stored here.
     */
    public void setLayoutSize(DisplayImageOptions imageOptions, int itemWidth, int itemHeight, Rect focusPadding) {
        this.displayOptions = imageOptions;
        LayoutParams params = (LayoutParams) containerLayout.getLayoutParams();
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        params.height = itemHeight;
        params.width = itemWidth;
        containerLayout.setLayoutParams(params);
        // 背景与容器共用同一组布局参数
        itemBg.setLayoutParams(params);
        LayoutParams focusParams = (LayoutParams) focusLayout.getLayoutParams();
        // Negative margins let the frame reach past the item by the padding on each side; with 20
        // px padding all round and a 300 by 400 item the frame is 340 by 440.
        focusParams.leftMargin = -focusPadding.left;
        focusParams.rightMargin = -focusPadding.right;
        focusParams.topMargin = -focusPadding.top;
        focusParams.height = focusPadding.top + itemHeight + focusPadding.bottom;
        focusParams.width = focusPadding.left + itemWidth + focusPadding.right;
        focusLayout.setLayoutParams(focusParams);
        focusLayout.setVisibility(View.GONE);
    }

    public void bindRes(GameCategoryTabRes res) {
        // Each side is half the item size but at least 213 by 313: a 300 by 800 item gives 150,
        // raised to 213, and 400, so 213 by 400; before setLayoutSize the sizes are 0 and only the
        // floors apply.
        ImageSize imageSize = new ImageSize(itemWidth / 2 > 213 ? itemWidth / 2 : 213, itemHeight / 2 > 313 ? itemHeight / 2 : 313);
        ImageLoader.getInstance().loadImage(res.iconUrl, imageSize, displayOptions, new CategoryImageLoadListener(this));
        this.res = res;
    }

    public GameCategoryTabRes getRes() {
        return res;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        thumbView = (ImageView) findViewById(R.id.iv_thumb);
        itemBg = (RelativeLayout) findViewById(R.id.item_bg);
        focusLayout = (RelativeLayout) findViewById(R.id.rl_focus);
        containerLayout = (RelativeLayout) findViewById(R.id.rl_container);
        initAnimations();
        setOnFocusChangeListener(focusListener);
    }

    /**
     * Created during field initialization, after the superclass constructor, and attached only in
     * onFinishInflate.
     */
    private OnFocusChangeListener focusListener = new CategoryFocusListener(this);

}
