/*
 * A top navigation bar that inflates its layout, binds five TabBarItem tabs and a personal-info
 * area, and reports which entry is focused. Tabs carry indices 0, 1, 2, 3 and 5 and share
 * itemListener; the personal-info area reports index 4 itself. A focused tab goes through
 * setFocusCallback, which resets the previous tab, records lastItem and notifies the
 * TabSelectedListener, then a drawable id for that tab is posted through EventPoster. focusTab
 * drives the same path from code, and focusSearch lets a FocusDownListener pick the target of
 * downward moves.
 */
package com.lordalia.xiaoy.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.account.AccountManager;
import com.lordalia.xiaoy.revised.utils.EventPoster;
import com.xy51.libcommon.util.StringUtils;
import com.xy51.libcommon.entity.user.UserData;

import de.hdodenhof.circleimageview.CircleImageView;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 顶部菜单的TabBar
 */
public class TopTabBarLayout extends LinearLayout {

    /**
     * Each tab gets a fixed index in the constructor; those indices select the drawable in
     * itemListener and the branch in focusTab.
     */
    private TabBarItem mineTab, selectionTab, classifyTab, searchTab, gameVideoTab;

    private ImageView vipIconView;

    private RelativeLayout personalInfoView;

    private TextView nicknameView;
    private CircleImageView avatarView;

    /**
     * Tab last reported to the listener; null before any tab is focused and again after the
     * personal-info area changes focus.
     */
    private TabBarItem lastItem;

    private TabSelectedListener tabSelectedListener;

    private View rootView;

    private FocusDownListener focusDownListener;

    public TopTabBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_top_tab_bar, this, true);
        personalInfoView = rootView.findViewById(R.id.ll_user_info);

        nicknameView = rootView.findViewById(R.id.tv_user_nickname);
        avatarView = rootView.findViewById(R.id.avatar_icon);
        avatarView.setBorderWidth(AutoSizeUtils.dp2px(getContext(), 1));
        avatarView.setBorderColor(Color.WHITE);
        vipIconView = findViewById(R.id.vip_icon);
        // INVISIBLE rather than GONE keeps the icon's space in the layout until setVipVisibility
        // shows it.
        vipIconView.setVisibility(View.INVISIBLE);

        mineTab = rootView.findViewById(R.id.tab_item_mine);
        selectionTab = rootView.findViewById(R.id.tab_item_selection);
        classifyTab = rootView.findViewById(R.id.tab_item_classify);
        searchTab = rootView.findViewById(R.id.tab_item_search);
        gameVideoTab = rootView.findViewById(R.id.tab_item_gameVideo);

        // Index 4 is skipped here because the personal-info focus listener reports 4.
        mineTab.bind(R.mipmap.icon_mine_default, R.mipmap.icon_mine_focus, 0, "我的", itemListener);
        selectionTab.bind(R.mipmap.icon_choice_default, R.mipmap.icon_choice_focus, 1, "精选", itemListener);
        classifyTab.bind(R.mipmap.icon_list_default, R.mipmap.icon_list_focus, 2, "分类", itemListener);
        searchTab.bind(R.mipmap.icon_search_default, R.mipmap.icon_search_focus, 3, "搜索", itemListener);
        // This tab has an empty label, so its icon is resized to 61 by 25 dp to fill the slot.
        gameVideoTab.bind(R.mipmap.icon_video_default, R.mipmap.icon_video_focus, 5, "", itemListener);
        gameVideoTab.setIconSize(AutoSizeUtils.dp2px(getContext(), 61), AutoSizeUtils.dp2px(getContext(), 25));


        personalInfoView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on both gaining and losing focus, so index 4 is reported either way;
                // clearing lastItem makes the next tab focus count as a change in
                // setFocusCallback.
                if (tabSelectedListener != null) {
                    tabSelectedListener.onTabSelected(4);
                    lastItem = null;
                }
                if (hasFocus) {
                    nicknameView.setTextColor(getResources().getColor(R.color.text_yellow));
                    avatarView.setBorderColor(getResources().getColor(R.color.text_yellow));
                    EventPoster.postIntMessage(R.drawable.bg_mime);
                } else {
                    nicknameView.setTextColor(Color.WHITE);
                    avatarView.setBorderColor(Color.WHITE);
                }
            }
        });

        setUserInfo(AccountManager.getInstance().getUserData());
        // On these variants the tabs are removed with GONE, so focusTab requests on them have no
        // visible target.
        if (XiaoYApplication.isLenovo()){
            classifyTab.setVisibility(View.GONE);
            gameVideoTab.setVisibility(View.GONE);
            searchTab.setVisibility(GONE);
        }
        if (XiaoYApplication.isXielvAndTclAndHWAndHXAndSFGJ()) {
            gameVideoTab.setVisibility(GONE);
            personalInfoView.setVisibility(GONE);
        }
    }


    private TabBarItem.OnItemFocusListener itemListener = new TabBarItem.OnItemFocusListener() {
        @Override
        public void onItemFocused(TabBarItem item, int index) {
            setFocusCallback(item);
            // Zero means no background; it is posted only for indices that match a case, so index
            // 4 or any unknown index posts nothing.
            int res = 0;
            switch (index) {
                case 0:
                    res = R.drawable.bg_add_game;
                    break;
                case 1:
                    res = R.drawable.bg_choice;
                    break;
                case 2:
                    res = R.drawable.bg_classify;
                    break;
                case 3:
                    res = R.drawable.bg_search;
                    break;

                case 5:
                    res = R.drawable.bg_default;
                    break;
                default:
                    break;
            }
            if (res != 0)
                EventPoster.postIntMessage(res);
        }
    };

    public void setOnTabSelectedListener(TabSelectedListener l) {
        this.tabSelectedListener = l;
    }

    /**
     * Refocusing the current tab returns early, so the listener is not called twice for one tab.
     * For example, focusing tab 1 after tab 0 resets tab 0, stores tab 1 and reports 1.
     */
    private void setFocusCallback(TabBarItem item) {
        if (lastItem != null) {
            if (lastItem == item) return;
            lastItem.setUnfocusedState();
        }
        lastItem = item;
        if (tabSelectedListener != null) {
            tabSelectedListener.onTabSelected(item.getIndex());
        }
    }

    /**
     * Does nothing after the personal-info area took focus, since that clears lastItem.
     */
    public void requestLastItemFocus() {
        if (lastItem != null) {
            lastItem.requestFocus();
        }
    }

    public TabBarItem getLastItem() {
        return lastItem;
    }

    public View getPersonalView() {
        return personalInfoView;
    }

    /**
     * Only downward moves consult the listener; a null answer falls back to the normal focus
     * search.
     */
    @Override
    public View focusSearch(View focused, int direction) {
        if (direction == View.FOCUS_DOWN && focusDownListener != null) {
            View view = focusDownListener.onFocusDown(focused, direction);
            return view == null ? super.focusSearch(focused, direction) : view;
        }

        return super.focusSearch(focused, direction);
    }

    /**
     * Calls setFocusCallback directly besides requesting focus; if the focus request already
     * reported the same tab, the duplicate check makes this call a no-op. Positions other than 0,
     * 1, 2, 3 or 5 are ignored.
     */
    public void focusTab(int position) {
        switch (position) {
            case 0:
                mineTab.requestFocus();
                setFocusCallback(mineTab);
                break;
            case 1:
                selectionTab.requestFocus();
                setFocusCallback(selectionTab);
                break;
            case 2:
                classifyTab.requestFocus();
                setFocusCallback(classifyTab);
                break;
            case 3:
                searchTab.requestFocus();
                setFocusCallback(searchTab);
                break;

            case 5:
                gameVideoTab.requestFocus();
                setFocusCallback(gameVideoTab);
                break;
            default:
                break;
        }
    }

    /**
     * A null userData shows the default avatar and the not-logged-in text; otherwise the head
     * portrait is loaded and the nickname shown.
     */
    public void setUserInfo(UserData userData) {
        if (userData != null) {
            RequestOptions options = new RequestOptions()
                    .circleCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // Binding the load to the application context ties the request to the app's lifecycle
            // rather than this view's; the image is circle-cropped and every cached form is kept
            // on disk.
            Glide.with(XiaoYApplication.get())
                    .load(userData.getHeadPortrait())
                    .apply(options)
                    .into(avatarView);
            // The nickname is passed through StringUtils.truncate with a limit of 12 before
            // display.
            String uName = StringUtils.truncate(12, userData.getNickName());
            nicknameView.setText(uName);
        } else {
            avatarView.setImageResource(R.drawable.avatar_default);
            nicknameView.setText("未登录");
        }
    }

    public void setVipVisibility(boolean isShow) {
        vipIconView.setVisibility(isShow ? VISIBLE : INVISIBLE);
    }

    /**
     * Receives 0, 1, 2, 3 or 5 from the tabs and 4 from the personal-info area.
     */
    public interface TabSelectedListener {
        void onTabSelected(int index);
    }

    public void setOnFocusDownListener(FocusDownListener listener) {
        this.focusDownListener = listener;
    }

    /**
     * Returning null lets the default downward focus search run.
     */
    public interface FocusDownListener {
        View onFocusDown(View focused, int direction);
    }


}
