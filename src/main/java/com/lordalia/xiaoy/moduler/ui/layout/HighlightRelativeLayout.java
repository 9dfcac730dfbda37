/*
 * Wraps caller content in an inner RelativeLayout and stacks an invisible highlight view, drawn
 * with the focus_scale_bg drawable, on top of it. The two-argument addView and
 * setBackgroundResource are redirected to the inner layout, so callers fill it as if it were this
 * layout. setContentLayoutParams takes the content's intended size and position and enlarges this
 * layout by the highlight padding on every side. It then sizes the highlight to cover that padded
 * area and offsets the content inside it.
 */
package com.lordalia.xiaoy.moduler.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;

public class HighlightRelativeLayout extends RelativeLayout{

    private Context context;
    private View highlightView;
    protected RelativeLayout contentLayout;
    private int contentLeftInset, contentTopInset,contentRightInset, contentBottomInset;
    /**
     * Room kept around the content for the highlight on each side, computed once from 28 through
     * XiaoYApplication.int4scalX.
     */
    private int highlightPadding = XiaoYApplication.int4scalX(28);


    public HighlightRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public HighlightRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {
        highlightView = new View(context);
        highlightView.setBackgroundResource(R.drawable.focus_scale_bg);
        LayoutParams bgParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        highlightView.setVisibility(INVISIBLE);

        contentLayout = new RelativeLayout(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Only left and top get the padding here; setContentLayoutParams later sets the real size
        // and offsets.
        layoutParams.setMargins(highlightPadding, highlightPadding, 0, 0);
        // super.addView is needed because this class's addView forwards to contentLayout, which
        // would try to add contentLayout into itself.
        super.addView(contentLayout, layoutParams);

        // Added after the content so it draws above it.
        super.addView(highlightView,bgParams);
    }

    public void setContentLayoutParams(LayoutParams layoutParams) {
        // The parameter is already declared as LayoutParams, so this test passes for every
        // non-null argument.
        if (layoutParams instanceof LayoutParams) {
            // The inset fields are not assigned in this class, so they read as 0 here; with
            // padding 28 and a requested width of 200, addWidth is 56 and the outer layout becomes
            // 256 wide.
            int addWidth = Math.max(0, 2 * highlightPadding - contentLeftInset + contentRightInset);
            int addHeight = Math.max(0, 2 * highlightPadding - contentTopInset + contentBottomInset);
            LayoutParams correctedParams = new LayoutParams(layoutParams.width + addWidth, layoutParams.height + addHeight);

            // Only addWidth is tested, so the top margin follows the width's branch even when
            // addHeight differs.
            if(addWidth == 0){
                correctedParams.leftMargin = layoutParams.leftMargin;
                correctedParams.topMargin = layoutParams.topMargin;
            }else{
                // Half the added size moves left and up so the content stays where requested, e.g.
                // leftMargin 100 becomes 72 when addWidth is 56.
                correctedParams.leftMargin = layoutParams.leftMargin - addWidth / 2;
                correctedParams.topMargin = layoutParams.topMargin - addHeight / 2;
            }

            // Sets this layout's own params, not the inner content's.
            super.setLayoutParams(correctedParams);
        }
        LayoutParams highLightParams = (LayoutParams) highlightView.getLayoutParams();
        // With zero insets the highlight covers the whole padded area, e.g. 200 + 2 * 28 = 256.
        highLightParams.width = layoutParams.width + 2 * highlightPadding - contentLeftInset + contentRightInset;
        highLightParams.height = layoutParams.height + 2 * highlightPadding - contentTopInset + contentBottomInset;
        // Clamped to at most 0, so the highlight only moves outward when an inset exceeds the
        // padding.
        highLightParams.leftMargin = Math.min(0, highlightPadding - contentLeftInset);
        highLightParams.topMargin = Math.min(0, highlightPadding - contentTopInset);

        LayoutParams contentParams = (LayoutParams) contentLayout.getLayoutParams();
        contentParams.width = layoutParams.width;
        contentParams.height = layoutParams.height;
        // The content keeps the requested size and sits one padding in from the outer edge, minus
        // any inset.
        contentParams.leftMargin = highlightPadding - contentLeftInset;
        contentParams.topMargin = highlightPadding - contentTopInset;
    }

    @Override
    public void setBackgroundResource(int resid) {
        // The background lands on the inner content, so the padded ring around it is not painted.
        contentLayout.setBackgroundResource(resid);
    }

    @Override
    public void addView(View child) {
        // Children go into the inner content layout, keeping them beneath the highlight view.
        contentLayout.addView(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        contentLayout.addView(child, params);
    }

}
