/*
 * Builds a header page in code: a full-size background image, a title bar with the title text and
 * a hidden multi-delete button, a horizontally scrolling strip for category tabs near the bottom,
 * and a LinearLayout content area between them. Siblings are placed by fixed ids, and the content
 * area is laid out BELOW the title bar's id. Callers fill the tab strip and the content area
 * through the getters. setCurrentTab lets requestChildFocus steer downward focus to the selected
 * tab.
 */
package com.lordalia.xiaoy.ui.grid;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.ui.download.TitleTextView;

public final class CategoryHeaderView extends RelativeLayout {
    /**
     * Id of the content area; the constructor gives the title bar and the tab scroll view the
     * neighbouring ids.
     */
    private static int containerId = 0x100003;

    public TextView titleText;

    public RelativeLayout.LayoutParams tabsParams;

    public RelativeLayout.LayoutParams titleParams;

    public LinearLayout containerLayout;

    private TextView multiDeleteButton = null;

    private RelativeLayout titleBar;

    private RelativeLayout categoryTabContainer;

    private Context context;

    private ImageView backgroundImage;

    private TitleTextView currentTab;

    /**
     * Fixed width of the centred tab strip, scaled from a 1300-unit design width.
     */
    private int tabsWidth = XYApp.scaleWidth(1300);

    public CategoryHeaderView(Context ctx) {
        super(ctx);
        this.context = ctx;
        backgroundImage = new ImageView(ctx);
        backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        backgroundImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        addView(backgroundImage);

        titleBar = new RelativeLayout(ctx);
        titleBar.setId(0x100001);
        // Title bar height depends on the screen: a short side of 720 is below 800, which gives
        // scaleHeight(80); a short side of 800 or more gives scaleHeight(120).
        titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, XYApp.scaleHeight(XYApp.screenShortSide < 800 ? 80 : 120));
        titleText = new TextView(ctx);
        titleText.setTextAppearance(ctx, R.style.xy_title_style);
        RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(
                XYApp.scaleWidth(900), -2);
        titleTextParams.leftMargin = XYApp.scaleWidth(240);
        titleTextParams.bottomMargin = XYApp.scaleWidth(0);
        titleTextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        titleBar.addView(titleText, titleTextParams);
        multiDeleteButton = new TextView(ctx);
        multiDeleteButton.setVisibility(View.GONE);
        multiDeleteButton.setText(R.string.multi_del);
        multiDeleteButton.setTextColor(Color.WHITE);
        multiDeleteButton.setTextSize(14.0f);
        multiDeleteButton.setFocusable(true);
        multiDeleteButton.setGravity(Gravity.CENTER);
        multiDeleteButton.setBackgroundResource(R.drawable.detail_download_bg_selector);
        RelativeLayout.LayoutParams mutilDeleteBtnParams = new RelativeLayout.LayoutParams(
                XYApp.scaleWidth(115),
                XYApp.scaleHeight(39));
        multiDeleteButton.setLayoutParams(mutilDeleteBtnParams);
        // Replaces the 14 set above with the scaled size.
        multiDeleteButton.setTextSize(XYApp.scaleToDp(22));
        // The rules go onto the params object already given to setLayoutParams, and addView below
        // uses that same object, so they still apply.
        mutilDeleteBtnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mutilDeleteBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mutilDeleteBtnParams.rightMargin = XYApp.scaleWidth(250);
        mutilDeleteBtnParams.bottomMargin = XYApp.scaleWidth(0);

        // Loads the selector colour list. If parsing throws, the exception is ignored and the
        // white text colour set above stays. The parser is closed in finally either way.
        XmlResourceParser parser = getResources().getXml(R.color.multi_delete_selector);
        try {
            multiDeleteButton.setTextColor(ColorStateList.createFromXml(getResources(), parser));
        } catch (Exception localException) {
        } finally {
            parser.close();
        }
        titleBar.addView(multiDeleteButton, mutilDeleteBtnParams);

        addView(titleBar, titleParams);

        HorizontalScrollView scrollView = new HorizontalScrollView(ctx);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setId(0x100002);
        tabsParams = new RelativeLayout.LayoutParams(tabsWidth, XYApp.scaleHeight(90));
        tabsParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tabsParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tabsParams.bottomMargin = XYApp.scaleHeight(40);
        categoryTabContainer = new RelativeLayout(ctx);
        // Callers add tabs to this inner RelativeLayout through getCategoryTabView, so the tabs
        // scroll sideways within the 1300-unit strip.
        scrollView.addView(categoryTabContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        addView(scrollView, tabsParams);

        containerLayout = new LinearLayout(ctx);
        containerLayout.setId(containerId);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // Keeps the content clear of the bottom by scaleHeight(70) plus the tab strip's margin,
        // that is 70 and 40 design units, each scaled separately.
        containerParams.bottomMargin = (XYApp.scaleHeight(70)+ tabsParams.bottomMargin);
        containerParams.addRule(RelativeLayout.BELOW, 0x100001);
        addView(containerLayout, containerParams);
    }

    public ImageView getBackgroundView() {
        return backgroundImage;
    }

    public RelativeLayout getCategoryTabView() {
        return categoryTabContainer;
    }
    
    public LinearLayout getContainerLay(){
        return containerLayout;
    }
    
    public TextView getMutilDeleteBtn(){
        return multiDeleteButton;
    }

    /**
     * After the normal handling, looks at what lies below the newly focused view. If that is a tab
     * other than currentTab, it sets the focused view's down target to currentTab, so pressing
     * down lands on the selected tab rather than the nearest one. The redirect stays on that view
     * afterwards. Nothing happens until setCurrentTab has given a non-null tab.
     */
    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        View viewBelow = focusSearch(focused, View.FOCUS_DOWN);
        if ((viewBelow != null) && (currentTab != null)) {
            if ((viewBelow instanceof TitleTextView)
                    && (viewBelow.getId() != currentTab.getId())) {
                focused.setNextFocusDownId(currentTab.getId());
                return;
            }
        }
    }

    /**
     * The tab needs a real id, because the focus redirect above targets it by id.
     */
    public void setCurrentTab(TitleTextView v) {
        currentTab = v;
    }
    
    public void setTitle(int in) {
        this.titleText.setText(in);
    }

    public void setTitle(String in) {
        this.titleText.setText(in);
    }
    
    public void setNewGamesCountViewX(int x) {
    }
    
    /**
     * 设置多选删除按钮的可见性
     */
    public void setMutilDelBtnVisibility(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden button takes no space in the title bar.
        this.multiDeleteButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
