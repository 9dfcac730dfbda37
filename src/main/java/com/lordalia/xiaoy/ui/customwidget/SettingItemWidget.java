/*
 * Builds a settings tile: it inflates its own layout and nests the shimmer border, the two plain
 * borders and the two masks inside insets taken from the application's selection rect and
 * white-border width. It is focusable and clickable, and focus changes drive which layers show.
 * The constructor must inflate, then look up views, then size them, because initialize() uses the
 * fields that findView() fills. Callers put their content into the inner container returned by
 * getContainer().
 */
package com.lordalia.xiaoy.ui.customwidget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderFrameLayout;

public class SettingItemWidget extends RelativeLayout {

    /**
     * Outer inset from the application; the shimmer border's margins equal it exactly.
     */
    private Rect mPaddings;
    /**
     * Extra inset between the shimmer border and the inner borders and masks.
     */
    private int whiteBorder;

    private RelativeLayout rlContainer;
    private BorderFrameLayout simmerBorder;
    private View viewBorderUnselect;
    private View viewBorderSelect;
    private ImageView ivBorderSmallMask;
    private ImageView ivBorderBigMask;
    private RelativeLayout rlItem;

    public SettingItemWidget(Context context) {
        this(context, null);
    }

    public SettingItemWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItemWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached to this view, so findView() can find its children here.
        // initialize() dereferences the fields findView() sets, so the two cannot swap.
        LayoutInflater.from(context).inflate(R.layout.view_settiing_item, this);
        findView();
        initialize();
        setFocusable(true);
        setClickable(true);
    }

    private void findView() {
        rlItem = findViewById(R.id.rlItem);
        simmerBorder = (BorderFrameLayout) findViewById(R.id.simmerBorder);
        viewBorderUnselect = findViewById(R.id.viewBorderUnselect);
        viewBorderSelect = findViewById(R.id.viewBorderSelect);
        ivBorderSmallMask = (ImageView) findViewById(R.id.ivBorderSmallMask);
        ivBorderBigMask = (ImageView) findViewById(R.id.ivBorderBigMask);
        rlContainer = (RelativeLayout) findViewById(R.id.rlContainer);
    }

    private void initialize() {
        whiteBorder = XiaoYApplication.get().getWhiteBorder();
        mPaddings = XiaoYApplication.get().getViewProjectionSelectedRect();

        // The shimmer border sits at the rect's edge, and the other three layers sit whiteBorder
        // further in. Example: rect left 10 and whiteBorder 3 give a shimmer left margin of 10 and
        // a left margin of 13 for the unselected border and both masks.
        RelativeLayout.LayoutParams simmerBorderLayoutParams = (RelativeLayout.LayoutParams) simmerBorder.getLayoutParams();
        simmerBorderLayoutParams.leftMargin = mPaddings.left;
        simmerBorderLayoutParams.topMargin = mPaddings.top;
        simmerBorderLayoutParams.rightMargin = mPaddings.right;
        simmerBorderLayoutParams.bottomMargin = mPaddings.bottom;

        RelativeLayout.LayoutParams viewBorderUnselectLayoutParams = (RelativeLayout.LayoutParams) viewBorderUnselect.getLayoutParams();
        viewBorderUnselectLayoutParams.leftMargin = mPaddings.left + whiteBorder;
        viewBorderUnselectLayoutParams.topMargin = mPaddings.top + whiteBorder;
        viewBorderUnselectLayoutParams.rightMargin = mPaddings.right + whiteBorder;
        viewBorderUnselectLayoutParams.bottomMargin = mPaddings.bottom + whiteBorder;

        RelativeLayout.LayoutParams ivBorderSmallMaskLayoutParams = (RelativeLayout.LayoutParams) ivBorderSmallMask.getLayoutParams();
        ivBorderSmallMaskLayoutParams.leftMargin = mPaddings.left + whiteBorder;
        ivBorderSmallMaskLayoutParams.topMargin = mPaddings.top + whiteBorder;
        ivBorderSmallMaskLayoutParams.rightMargin = mPaddings.right + whiteBorder;
        ivBorderSmallMaskLayoutParams.bottomMargin = mPaddings.bottom + whiteBorder;

        RelativeLayout.LayoutParams ivBorderBigMaskLayoutParams = (RelativeLayout.LayoutParams) ivBorderBigMask.getLayoutParams();
        ivBorderBigMaskLayoutParams.leftMargin = mPaddings.left + whiteBorder;
        ivBorderBigMaskLayoutParams.topMargin = mPaddings.top + whiteBorder;
        ivBorderBigMaskLayoutParams.rightMargin = mPaddings.right + whiteBorder;
        ivBorderBigMaskLayoutParams.bottomMargin = mPaddings.bottom + whiteBorder;

        // All four sides use the rect's right value. Example: right 10, whiteBorder 3 and a scaled
        // 32 of 32 give padding 45 on every side.
        int padding = mPaddings.right + whiteBorder + XiaoYApplication.int4scalX(32);
        rlContainer.setPadding(padding, padding, padding, padding);

        // The tile grows by both rect insets and two white borders. Example: scaled 202 of 202,
        // top 10, bottom 10 and whiteBorder 3 give 202 + 10 + 10 + 6 = 228. The new LayoutParams
        // replace any rules or margins rlItem had from the layout.
        int height = XiaoYApplication.int4scalY(202) + mPaddings.top + mPaddings.bottom + whiteBorder * 2;
        LayoutParams thisLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        rlItem.setLayoutParams(thisLayoutParams);
    }

    public RelativeLayout getContainer() {
        return rlContainer;
    }

    /**
     * The tag is read as an Integer. Whenever a child is attached to this group, the tile tagged 0
     * asks for focus.
     */
    @Override
    protected void attachViewToParent(View child, int index, ViewGroup.LayoutParams params) {
        super.attachViewToParent(child, index, params);
        if((Integer)getTag() == 0) {
            requestFocus();
        }
    }

    /**
     * Focus alone selects the layer set: gaining it runs startAnimator() and losing it runs
     * endAnimator().
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            startAnimator();
        } else {
            endAnimator();
        }
    }

    /**
     * This method and endAnimator() set opposite visibility on each border pair and each mask
     * pair, so only one of each pair shows at a time.
     */
    private void startAnimator() {
        simmerBorder.showBorder();
        viewBorderSelect.setVisibility(VISIBLE);
        viewBorderUnselect.setVisibility(INVISIBLE);
        ivBorderBigMask.setVisibility(VISIBLE);
        ivBorderSmallMask.setVisibility(INVISIBLE);
    }

    private void endAnimator() {
        simmerBorder.hideBorder();
        viewBorderSelect.setVisibility(INVISIBLE);
        viewBorderUnselect.setVisibility(VISIBLE);
        ivBorderBigMask.setVisibility(INVISIBLE);
        ivBorderSmallMask.setVisibility(VISIBLE);
    }

}
