/*
 * Frames a focusable tile with a highlight border by holding two children: an inner content
 * RelativeLayout, inset by highlightMargins at top and left, and a plain View with a border
 * drawable laid over it. Children added through addView go into the content layer, while
 * addToSupperView adds beside the border. setFrameOffset stores offsets that
 * setContentLayoutParams later reads, so it must be called first for them to count.
 * setContentLayoutParams then sizes the outer layout, the border and the content from one set of
 * params. showHighlightBorder and hideHighlightBorder share the highlightShown flag to switch the
 * border's visibility.
 */
package com.lordalia.xiaoy.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;

/**
 * Highlight Relative Layout
 */
public class HighlightRelativeLayout extends RelativeLayout {

    /**
     * The border extends this many scaled pixels beyond the content on each side in the sizing
     * done by setContentLayoutParams.
     */
    private int highlightMargins = XiaoYApplication.int4scalX(28);

    private View highlightView;
    /**
     * Read by the delayed hide, so a show that comes within the delay keeps the border visible.
     */
    private boolean highlightShown;
    protected RelativeLayout contentLay;

    private Context baseActivity;
    private int offsetLocationX;
    private int offsetLocationY;
    private int offsetWidth;
    private int offsetHeight;

    public HighlightRelativeLayout(Context context) {
        super(context);
        baseActivity = context;
        initView();
    }

    public HighlightRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseActivity = context;
        initView();
    }

    public HighlightRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        baseActivity = context;
        initView();
    }

    private void initView() {
        highlightView = new View(baseActivity);
        highlightView.setBackgroundResource(R.drawable.focus_scale_bg);
        LayoutParams highlightViewLP = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        highlightView.setVisibility(View.INVISIBLE);

        contentLay = new RelativeLayout(baseActivity);
        LayoutParams contentLP = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentLP.setMargins(highlightMargins, highlightMargins, 0, 0);

        // Content is added before the border so the border is drawn over it; super.addView is
        // needed because addView is overridden to route into contentLay.
        super.addView(contentLay, contentLP);
        super.addView(highlightView, highlightViewLP);
    }

    public void showHighlightBorder() {
        highlightShown = true;
        if (highlightView.getVisibility() != View.VISIBLE) {
            highlightView.setVisibility(View.VISIBLE);
        }
    }

    public void hideHighlightBorder() {
        highlightShown = false;
        // The hide runs 50 ms later and only if no show happened in between, so hide followed
        // quickly by show leaves the border visible.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!highlightShown && highlightView.getVisibility() != View.INVISIBLE) {
                    highlightView.setVisibility(View.INVISIBLE);
                }
            }
        }, 50);
    }

    /**
     * set offset size
     *
     * @param offsetLocationX
     * @param offsetLocationY
     * @param offsetWidth
     * @param offsetHeight
     */
    public void setFrameOffset(int offsetLocationX, int offsetLocationY, int offsetWidth, int offsetHeight) {
        this.offsetLocationX = offsetLocationX;
        this.offsetLocationY = offsetLocationY;
        this.offsetWidth = offsetWidth;
        this.offsetHeight = offsetHeight;
    }

    public void setContentLayoutParams(LayoutParams params) {
        //当组件本身关联RelativeLayout LayoutParams，调整组件位置偏移量
        if(params instanceof LayoutParams){

            // Growth is twice the margin, minus the X offset, plus the extra width, clamped at
            // zero; with a margin of 28, offsetLocationX 10 and offsetWidth 4 this gives 56 - 10 +
            // 4 = 50.
            int superViewOffsetWidth = Math.max(0, highlightMargins * 2 - offsetLocationX + offsetWidth);
            int superViewOffsetHeight = Math.max(0, highlightMargins * 2 - offsetLocationY + offsetHeight);
            LayoutParams relaLP = params;
            LayoutParams superParams = new LayoutParams(params.width + superViewOffsetWidth , params.height + superViewOffsetHeight);
            // Each margin shifts by half of the growth along its own axis.
            if (superViewOffsetWidth == 0) {
                superParams.leftMargin = relaLP.leftMargin;
                superParams.topMargin = relaLP.topMargin - superViewOffsetHeight / 2;
            } else {
                superParams.leftMargin = relaLP.leftMargin - superViewOffsetWidth / 2;
                superParams.topMargin = relaLP.topMargin - superViewOffsetHeight / 2;
            }
            // This sets this layout's own params, so the outer frame becomes larger than the
            // requested size and is shifted to stay centered on it.
            super.setLayoutParams(superParams);
        }

        //highlight border layout
        LayoutParams highlightViewLayLP = (LayoutParams) highlightView.getLayoutParams();
        // With width 200, margin 28 and zero offsets, the border is 200 + 56 = 256 wide, the same
        // as the grown outer frame.
        highlightViewLayLP.width = (params.width + highlightMargins * 2 - offsetLocationX + offsetWidth);
        highlightViewLayLP.height = (params.height + highlightMargins * 2 - offsetLocationY + offsetHeight);
        // Stays 0 while offsetLocationX is at most the margin; a larger offset gives a negative
        // margin that moves the border left.
        highlightViewLayLP.leftMargin = Math.min(0, highlightMargins - offsetLocationX);
        highlightViewLayLP.topMargin = Math.min(0, highlightMargins - offsetLocationY);

        //content layout
        LayoutParams contentLayLP = (LayoutParams) contentLay.getLayoutParams();
        contentLayLP.width = params.width;
        contentLayLP.height = params.height;
        // The content sits the margin minus the offset from the outer edge, for example 28 - 10 =
        // 18.
        contentLayLP.leftMargin = highlightMargins - offsetLocationX;
        contentLayLP.topMargin = highlightMargins - offsetLocationY;
    }

    @Override
    public void setBackgroundResource(int resid) {
        contentLay.setBackgroundResource(resid);
    }

    public void addToSupperView(View child) {
        super.addView(child);
    }

    public void addToSupperView(View child, ViewGroup.LayoutParams params) {

        super.addView(child, params);
    }

    @Override
    public void addView(View child) {
        contentLay.addView(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        contentLay.addView(child, params);
    }
}
