/*
 * Builds a category screen in code: a full-size background image, a top bar holding the title, a
 * horizontally scrolling tab strip centered near the bottom, and a container placed below the top
 * bar. Callers fill the container and the tab row through the getters. isEumlatoryTitle alters the
 * stored layout params to enlarge the header and raise the strip. requestChildFocus uses the tab
 * set by setCurrentTab to send downward focus to that tab.
 */
package com.lordalia.xiaoy.ui.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.ui.customwidget.CategoryTabItem;

public class XYCategoryLayout extends RelativeLayout {
    /**
     * Only ID_TOP_LAY is referenced by a layout rule, to place the container below the top bar.
     */
    private static final int ID_TOP_LAY = 0x100001;
    private static final int ID_CATEGORY_TAB_LAY = 0x100002;
    private static int ID_CONTAINER = 0x100003;
    private RelativeLayout mTabLay;
    private RelativeLayout mTopLay;
    private ImageView ivBackground;
    /**
     * Also used by addNewGamesCountView to find the left edge of the centered strip.
     */
    private int mScrollViewWidth = XiaoYApplication.int4scalX(1300);
    private LinearLayout mContainerLay;
    private LayoutParams mTopLP;
    private LayoutParams mHorizontalScrollLP;
    private Context mContext;
    private CategoryTabItem mCategoryTabItem;
    private TextView mTitle;
    /**
     * Given in unscaled units; addNewGamesCountView scales it.
     */
    private int newGamesCountViewX = 0;

    public XYCategoryLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }


    private void init() {
        setBackgroundColor(Color.parseColor("#00071b"));

        ivBackground = new ImageView(mContext);
        ivBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams backgroundParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ivBackground.setLayoutParams(backgroundParams);
        // Added first, so it is drawn behind every later child.
        addView(ivBackground);


        mTopLay = new RelativeLayout(mContext);
        mTopLay.setId(ID_TOP_LAY);
        mTopLP = new LayoutParams(
                LayoutParams.MATCH_PARENT, XiaoYApplication.int4scalY(XiaoYApplication.displayHeight < 800 ? 80 : 120));


        mTitle = new TextView(mContext);
        mTitle.setTextAppearance(mContext, R.style.xy_title_style);
        LayoutParams titleLP = new LayoutParams(
                XiaoYApplication.int4scalX(900), LayoutParams.WRAP_CONTENT);
        titleLP.leftMargin = XiaoYApplication.int4scalX(240);
        titleLP.bottomMargin = XiaoYApplication.int4scalX(0);
        // Pins the title to the bottom of the top bar.
        titleLP.addRule(ALIGN_PARENT_BOTTOM);
        mTopLay.addView(mTitle, titleLP);
        addView(mTopLay, mTopLP);

        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(mContext);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
        horizontalScrollView.setId(ID_CATEGORY_TAB_LAY);
        mHorizontalScrollLP = new LayoutParams(mScrollViewWidth, XiaoYApplication.int4scalY(90));
        mHorizontalScrollLP.addRule(ALIGN_PARENT_BOTTOM);
        mHorizontalScrollLP.addRule(CENTER_HORIZONTAL);
        mHorizontalScrollLP.bottomMargin = XiaoYApplication.int4scalY(40);
        mTabLay = new RelativeLayout(mContext);
        LinearLayout.LayoutParams tabLP = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The tab row is the scroll view's only child, so the row scrolls when its tabs are wider
        // than the strip.
        horizontalScrollView.addView(mTabLay, tabLP);
        addView(horizontalScrollView, mHorizontalScrollLP);

        mContainerLay = new LinearLayout(mContext);
        mContainerLay.setId(ID_CONTAINER);
        LayoutParams viewPageLP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Leaves room for the strip and its margin: unscaled 70 plus 40, which is 110.
        viewPageLP.bottomMargin = XiaoYApplication.int4scalY(70) + mHorizontalScrollLP.bottomMargin;
        viewPageLP.addRule(BELOW, ID_TOP_LAY);
        addView(mContainerLay, viewPageLP);
    }

    public void setNewGamesCountViewX(int newGamesCountViewX) {
        this.newGamesCountViewX = newGamesCountViewX;
    }

    public void addNewGamesCountView(View view){
        LayoutParams viewLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        viewLp.addRule(ALIGN_PARENT_BOTTOM);
        // The centered strip's left edge is half the leftover display width; if the scaled width
        // were 1300 on a 1920 display, that is 310, plus the scaled X offset.
        viewLp.leftMargin = (XiaoYApplication.displayWidth - mScrollViewWidth)/2
                + XiaoYApplication.int4scalX(newGamesCountViewX);
        // The margin is computed once when the view is added, so setNewGamesCountViewX must be
        // called before this.
        viewLp.bottomMargin = XiaoYApplication.int4scalY(40)+XiaoYApplication.int4scalY(30);
        addView(view, viewLp);
    }

    public void setTitle(String vs) {
        mTitle.setText(vs);
    }

    public void setTitle(int titleGameEmulator) {
        mTitle.setText(titleGameEmulator);
    }

    public void isEumlatoryTitle() {
        // These change the stored params in place; the strip moves up to 100 and the container
        // margin is recomputed as 70 + 100 to keep it clear of the strip.
        mTopLP.height = XiaoYApplication.int4scalY(300);
        mHorizontalScrollLP.bottomMargin = XiaoYApplication.int4scalY(100);
        LayoutParams viewLp = (LayoutParams) mContainerLay.getLayoutParams();
        viewLp.bottomMargin = XiaoYApplication.int4scalY(70) + mHorizontalScrollLP.bottomMargin;
        // TextView.setTextSize(float) takes the value in sp.
        mTitle.setTextSize(35);
        LayoutParams titleLP = (LayoutParams) mTitle.getLayoutParams();
        titleLP.bottomMargin = 0;
    }

    public LinearLayout getContainerLay() {
        return mContainerLay;
    }

    public RelativeLayout getCategoryTabView() {
        return mTabLay;
    }

    public void setCurrentTab(CategoryTabItem currentTab) {
        this.mCategoryTabItem = currentTab;
    }

    public ImageView getBackgroundView() {
        return ivBackground;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        View nextDownView = focusSearch(focused, FOCUS_DOWN);
        // If the view below the focused one is a different CategoryTabItem, the focused view's
        // down target is set to the current tab, so pressing down lands on the selected tab; this
        // does nothing until setCurrentTab has been called.
        if (nextDownView != null && mCategoryTabItem != null
                && nextDownView instanceof CategoryTabItem && nextDownView.getId() != mCategoryTabItem.getId()) {
            focused.setNextFocusDownId(mCategoryTabItem.getId());
        }
    }
}
