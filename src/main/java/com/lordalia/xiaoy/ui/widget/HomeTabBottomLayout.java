/*
 * Builds a five-tab bottom bar from an inflated layout and turns each tab's focus and click
 * callbacks into selection and click events for outside listeners. Each TabBottomItem gets an
 * index from 0 to 4 and shares the same focus and click lambdas. Focus goes through
 * setFocusCallback, which remembers the current tab, resets the previous one and reports the new
 * index. Clicks are passed straight on with their index. focusSearch keeps focus from leaving the
 * first tab to the left and lets an outside listener decide where UP goes.
 */
package com.lordalia.xiaoy.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.listener.FocusSearchListener;

public class HomeTabBottomLayout extends LinearLayout {

    @BindView(R.id.home_tab_item_mine)
    TabBottomItem tabItemMine;
    @BindView(R.id.tab_item_selection)
    TabBottomItem tabItemSelection;
    @BindView(R.id.tab_item_classify)
    TabBottomItem tabItemClassify;
    @BindView(R.id.tab_item_search)
    TabBottomItem tabItemSearch;
    @BindView(R.id.tab_item_feedback)
    TabBottomItem tabItemFeedback;
    @BindView(R.id.tab_item_time)
    TextView tabItemTime;
    private View contentView;
    /**
     * The tab that last gained focus. It is null until the first tab gains focus, and getIndex and
     * focusSearch read it.
     */
    private TabBottomItem currentItem;
    private FocusSearchListener focusSearchListener;
    private HomeTabBottomLayout.OnTabSelectedListener tabSelectedListener;
    private HomeTabBottomLayout.OnItemClickListener itemClickListener;
    Unbinder unbinder;

    public HomeTabBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated without attaching so it can be added as this view's single child
        // before ButterKnife binds the fields to it.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_home_tab, this, false);
        addView(contentView);
        unbinder = ButterKnife.bind(this, contentView);
        TabBottomItem.OnTabItemFocusListener focusListener = item -> {
            setFocusCallback(item);
        };
        TabBottomItem.OnTabItemClickListener clickListener = (v, index) -> {
            dispatchItemClick(v, index);
        };
        // The third argument is the index that both listeners later receive, so the order 0 to 4
        // set here is what OnTabSelectedListener and OnItemClickListener see.
        tabItemMine.bind(R.mipmap.icon_down_default,R.mipmap.icon_down_focus, 0, "下载",  focusListener, clickListener);
        tabItemSelection.bind(R.mipmap.icon_installation_package_default,R.mipmap.icon_installation_package_focus, 1,"安装",  focusListener, clickListener);
        tabItemClassify.bind(R.mipmap.icon_uninstall_default,R.mipmap.icon_uninstall_focus, 2,"删除",focusListener, clickListener);
        tabItemSearch.bind(R.mipmap.icon_settings_default,R.mipmap.icon_settings_focus, 3, "设置",  focusListener, clickListener);
        tabItemFeedback.bind(R.mipmap.icon_feedback_default,R.mipmap.icon_feedback_focus,4, "反馈", focusListener, clickListener);
        if(XiaoYApplication.isXielvAndTclAndHWAndHXAndSFGJ()){
            tabItemFeedback.setVisibility(GONE);
        }
    }

    private void dispatchItemClick(View v, int index) {
        if (itemClickListener != null) {
            itemClickListener.onClick(v, index);
        }
    }

    /**
     * A repeat focus on the current tab returns early, so onTabSelected fires only when focus
     * moves to a different tab. The old tab is reset to its unfocused look before the switch.
     */
    private void setFocusCallback(TabBottomItem item) {
        if (currentItem != null) {
            if (currentItem == item) {
                return;
            } else {
                currentItem.setUnfocusedState();
            }
        }
        currentItem = item;
        if (tabSelectedListener != null) {
            tabSelectedListener.onTabSelected(item.getIndex());
        }
    }

    public int getIndex() {
        return currentItem.getIndex();
    }

    public TabBottomItem getFirstItem() {
        return tabItemMine;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // When the focused tab has index 0, returning focused keeps focus in place instead of
        // moving it out of the bar.
        if (direction == View.FOCUS_LEFT && focused instanceof TabBottomItem && getIndex() == 0) {
            return focused;
        } else if (direction == View.FOCUS_UP && focusSearchListener != null) {
            return focusSearchListener.onFocusSearch(focused, direction);
        }
        return super.focusSearch(focused, direction);
    }

    public void setOnFocusSearchListener(FocusSearchListener listener) {
        this.focusSearchListener = listener;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.tabSelectedListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }

    public interface OnItemClickListener {
        void onClick(View item, int index);
    }
}
