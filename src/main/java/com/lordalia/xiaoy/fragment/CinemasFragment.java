/*
 * Shows a TV page of stacked horizontal rows: a cinema row loaded through CinemasPresenter, then
 * one title bar and grid per room list cached in XiaoYApplication, all inside an InfoHolder that
 * slides as D-pad focus moves between rows. The focus-search listener keeps a row index, a
 * toBottom flag and the accumulated slide distance in step; the backward key path and onKeyDown
 * use distance to slide back and return focus to MainActivity's left tab. A local click broadcast
 * stores a RoomUnit and asks VideoOnlinePresenter for its address, which renderLiveOnline opens in
 * VideoOnlineActivity.
 */
package com.lordalia.xiaoy.fragment;

import com.lordalia.xiaoy.moduler.Utils.NetworkUtils;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lordalia.analysis.Analysis;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.adapter.CinemasFragmentAdapter;
import com.lordalia.xiaoy.adapter.VideoLiveRoomListAdapter;
import com.lordalia.xiaoy.core.components.DataComponent;
import com.lordalia.xiaoy.data.utils.MLog;
import com.xy51.libcommon.entity.cinemas.Cinemas;
import com.xy51.libcommon.entity.kklive.Akira;
import com.xy51.libcommon.entity.kklive.LiveAddress;
import com.xy51.libcommon.entity.kklive.RoomList;
import com.xy51.libcommon.entity.kklive.RoomUnit;
import com.lordalia.xiaoy.listener.ChildFocusPositionListener;
import com.lordalia.xiaoy.moduler.ui.customwidget.TopTitleBar;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.HorizontalGridView;
import com.lordalia.xiaoy.view.activity.MainActivity;
import com.lordalia.xiaoy.view.activity.VideoOnlineActivity;
import com.lordalia.xiaoy.view.irenderview.ICinemasView;
import com.lordalia.xiaoy.view.irenderview.IVideoOnlineView;
import com.lordalia.xiaoy.view.presenter.CinemasPresenter;
import com.lordalia.xiaoy.view.presenter.VideoOnlinePresenter;
import com.lordalia.xiaoy.view.widget.InfoHolder;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CinemasFragment extends BaseFragment implements ICinemasView, IVideoOnlineView {

    public HorizontalGridView mRecyclerView;
    /**
     * Number of cinema videos, set by renderCinemas and shown on rlTopBar.
     */
    public int gameCount = 0;

    @Inject
    public CinemasPresenter cinemasPresenter;
    private Cinemas cinemas;
    private View root = null;
    private boolean mHasLoadedOnce = false;
    /**
     * horizontalGridViews and topTitleBars are appended and removed together, one entry per room
     * list, so position i in each refers to the same row; onKeyDown and restartRefreshVideos index
     * both lists with one counter.
     */
    private List<HorizontalGridView> horizontalGridViews;
    public List<TopTitleBar> topTitleBars;
    private List<VideoLiveRoomListAdapter> videoLiveRoomListAdapters;
    public TopTitleBar rlTopBar;
    /**
     * Set once a down press overshoots the last row; while set, index is the focused row's
     * position in horizontalGridViews, while otherwise index 0 is mRecyclerView and index k is
     * horizontalGridViews entry k-1.
     */
    private boolean toBottom;
    private boolean isPrepared;
    private int index = 0;
    private MainActivity parent;
    private InfoHolder infoHolder;
    /**
     * Total upward slide applied to infoHolder in pixels; sliding down by this amount returns to
     * the top, after which it is reset to 0.
     */
    private int distance = 0;
    /**
     * One row step: 445 scaled to the screen height.
     */
    private final int SLIDE_RANGE = XiaoYApplication.int4scalY(445);
    private InfoHolder.OnFocusSearchListener searchListener = new InfoHolder.OnFocusSearchListener() {
        @Override
        public View onFocusSearch(View focused, int direction) {
            // Up steps index back and slides the content down so the row above comes into view.
            if (direction == View.FOCUS_UP) {
                index--;
                if (index >= 0) {
                    // Reaching index 0 slides one step; in bottom mode focus lands on the first
                    // room grid, otherwise on the cinema row.
                    if (index == 0) {
                        if (toBottom) {
                            distance -= SLIDE_RANGE;
                            infoHolder.move(InfoHolder.MOVE_DOWN, SLIDE_RANGE, 300);
                            return horizontalGridViews.get(index);
                        } else {
                            distance -= SLIDE_RANGE;
                            infoHolder.move(InfoHolder.MOVE_DOWN, SLIDE_RANGE, 300);
                            return mRecyclerView;
                        }
                    } else {
                        if (toBottom) {
                            // In bottom mode the last two rows share the screen, so going from the
                            // last to the second-to-last row moves focus without sliding; the next
                            // row up slides back the extra int4scalY(54) added when the last row
                            // was reached.
                            if (index == horizontalGridViews.size() - 2) {
                                return horizontalGridViews.get(index);
                            } else if (index == horizontalGridViews.size() - 3) {
                                distance -= (SLIDE_RANGE + XiaoYApplication.int4scalY(54));
                                infoHolder.move(InfoHolder.MOVE_DOWN, SLIDE_RANGE + XiaoYApplication.int4scalY(54), 300);
                                return horizontalGridViews.get(index);
                            } else {
                                distance -= SLIDE_RANGE;
                                infoHolder.move(InfoHolder.MOVE_DOWN, SLIDE_RANGE, 300);
                                return horizontalGridViews.get(index);
                            }
                        } else {
                            distance -= SLIDE_RANGE;
                            infoHolder.move(InfoHolder.MOVE_DOWN, SLIDE_RANGE, 300);
                            // index is already decremented, so entry index-1 is the row above:
                            // moving up from index 3 (grid 2) gives index 2 and returns grid 1.
                            return horizontalGridViews.get(index - 1);
                        }
                    }
                }
                // Up past the top clamps index at 0; only in bottom mode is there still a row
                // above grid 0, the cinema row, and going there also leaves bottom mode.
                index = 0;
                if (toBottom) {
                    toBottom = false;
                    distance -= SLIDE_RANGE;
                    infoHolder.move(InfoHolder.MOVE_DOWN, SLIDE_RANGE, 300);
                    return mRecyclerView;
                }
            }
            // Down slides the content up one step per row and hides the activity title; reaching
            // the last row slides an extra int4scalY(54).
            if (direction == View.FOCUS_DOWN) {
                index++;
                // Trace with three room lists: from 0, down gives 1 (one step), then 2 (last row,
                // step plus 54), then 3, which is clamped back to 2 and sets toBottom without
                // sliding.
                if (index > topTitleBars.size() - 1) {
                    index = topTitleBars.size() - 1;
                    toBottom = true;
                } else if (toBottom && index + 1 > topTitleBars.size() - 1) {
                    return null;
                } else {
                    if (index == topTitleBars.size() - 1) {
                        distance += (SLIDE_RANGE + XiaoYApplication.int4scalY(54));
                        infoHolder.move(InfoHolder.MOVE_UP, SLIDE_RANGE + XiaoYApplication.int4scalY(54), 300);
                    } else if (toBottom && index == topTitleBars.size() - 2) {
                        distance += (SLIDE_RANGE + XiaoYApplication.int4scalY(54));
                        infoHolder.move(InfoHolder.MOVE_UP, SLIDE_RANGE + XiaoYApplication.int4scalY(54), 300);
                    } else {
                        distance += SLIDE_RANGE;
                        parent.title.setVisibility(View.INVISIBLE);
                        infoHolder.move(InfoHolder.MOVE_UP, SLIDE_RANGE, 300);
                    }
                }
            }
            // For horizontal keys, forward (right, or left in RTL layouts) returns the focused
            // view so focus stays put; backward resets the page.
            final boolean isRtl = ViewCompat.getLayoutDirection(focused) == ViewCompat.LAYOUT_DIRECTION_RTL;
            final int forward = isRtl ? View.FOCUS_LEFT : View.FOCUS_RIGHT;
            final int backward = isRtl ? View.FOCUS_RIGHT : View.FOCUS_LEFT;
            if (direction == forward) {
                return focused;
            } else if (direction == backward) {
                //第一个位置
                if (mRecyclerView != null && horizontalGridViews != null && !MainActivity.mCanShowHeaders && !parent.mCanShowTopTitle) {
                    mRecyclerView.setSelectedPositionSmooth(0);
                    for (HorizontalGridView horizontalGridView : horizontalGridViews) {
                        horizontalGridView.setSelectedPositionSmooth(0);
                    }
                    infoHolder.move(InfoHolder.MOVE_DOWN, distance, 300);
                    distance = 0;
                    toBottom = false;
                    index = 0;
                    parent.leftTabShow();
                    MainActivity.leftFocuseView.requestFocus();
                } else if (!MainActivity.mCanShowHeaders && parent.mCanShowTopTitle) {
                    parent.showContentView();
                    index = 0;
                }
            }
            // Null for every remaining case, including down presses that only changed state.
            return null;
        }
    };
    private InfoHolder.OnScrollListener scrollListener = new InfoHolder.OnScrollListener() {
        @Override
        public void onStateChange(int state) {
            // State 4097 clears MainActivity's transition flag and shows the activity title again
            // when index is 1 in bottom mode or 0 otherwise; any other state marks a transition as
            // running.
            if (state == 4097) {
                if (toBottom) {
                    if (index == 1) {
                        parent.title.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (index == 0) {
                        parent.title.setVisibility(View.VISIBLE);
                    }
                }
                MainActivity.isViewTransintion = false;
            } else {
                MainActivity.isViewTransintion = true;
            }
        }

        @Override
        public void percent(double percent) {

        }
    };
    public ChildFocusPositionListener childFocusPositionListener = new ChildFocusPositionListener() {
        @Override
        public void currentFocusChildItemPosition(View currentFocusItem) {
            // Akira tags name their row by title: the first title bar with the same title gets the
            // 1-based position, e.g. focuspos 4 shows 5.
            if (currentFocusItem.getTag() instanceof Akira) {
                Akira akira = (Akira) currentFocusItem.getTag();
                for (TopTitleBar topTitleBar : topTitleBars) {
                    if (TextUtils.equals(topTitleBar.getTitle(), akira.getTitleName())) {
                        topTitleBar.updateIndicte(akira.getFocuspos() + 1);
                        return;
                    }
                }

            } else {
                // Any other tag is read as an Integer position in the cinema row and shown 1-based
                // on rlTopBar.
                int focusPostion = (Integer) currentFocusItem.getTag();
                rlTopBar.updateIndicte(focusPostion + 1);
            }

        }
    };
    /**
     * Time the room rows were last built; 0 before any build, so a show before then always
     * refetches in onHiddenChanged.
     */
    private long lastRefreshTime = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view tree is built once and kept in root; later calls return the same root.
        // Injection comes first because both presenters are injected fields, and initViews runs
        // before lazyLoad since the render callbacks use infoHolder and the rows.
        if (root == null) {
            getComponent(DataComponent.class).inject(this);
            cinemasPresenter.setTopicView(this);
            videoOnlinePresenter.setVieoOnlineView(this);
            parent = (MainActivity) getActivity();
            root = inflater.inflate(R.layout.fragment_cinemas, null);
            isPrepared = true;
            initViews(root);
            lazyLoad();
            // The receiver is registered only on the first build.
            registerReceiver();
        }
        return root != null ? root : super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (cinemasPresenter != null) {
            cinemasPresenter.destroy();
        }
        // root is kept for reuse, so it is detached from its container here; a view that still has
        // a parent cannot be added to another, and the next onCreateView would fail.
        ViewGroup parent = (ViewGroup) root.getParent();
        parent.removeView(root);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        MobclickAgent.onPageStart("cinemas_page_count");
        Analysis.onPageStart("cinemas_page_count");
    }

    @Override
    public void onResume() {
        super.onResume();
        // When MainActivity's activityResult flag is set, hides its retry view once and clears the
        // flag.
        if (parent != null && parent.activityResult) {
            parent.hideLoadingDate();
            parent.activityResult = false;
        }
    }

    @Override
    public void lazyLoad() {
        // Requests cinema data only while none has been rendered; once renderCinemas stores
        // cinemas, calls do nothing.
        if (isPrepared || !mHasLoadedOnce) {
            if (cinemas == null) {
                cinemasPresenter.loadData(null,null);
            }
        }
    }

    private void initViews(View contentView) {

        // Spacing and padding are the scaled design values minus the focus-highlight inset
        // (projection rect plus white border); the horizontal margin subtracts the left inset
        // twice.
        int whiteBorder = XiaoYApplication.get().getWhiteBorder();
        Rect mPaddings = XiaoYApplication.get().getViewProjectionSelectedRect();

        infoHolder = (InfoHolder) contentView.findViewById(R.id.infoHolder);
        infoHolder.setOnFocusSearchListener(searchListener);
        infoHolder.setScrollListener(scrollListener);

        rlTopBar = (TopTitleBar) contentView.findViewById(R.id.rlTopBar);
        mRecyclerView = (HorizontalGridView) contentView.findViewById(R.id.mRecyclerView);
        // Fixed row height int4scalY(380), the same height given to each room grid.
        mRecyclerView.getLayoutParams().height = XiaoYApplication.int4scalY(380);
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        mRecyclerView.setSaveChildrenPolicy(2);

        mRecyclerView.setHorizontalMargin(XiaoYApplication.int4scalX(getDimension(R.dimen.space_margin_48)) - (mPaddings.left + whiteBorder) * 2);
        mRecyclerView.setVerticalMargin(XiaoYApplication.int4scalY(getDimension(R.dimen.space_margin_48)) - (mPaddings.top + whiteBorder));
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setClipChildren(false);
        mRecyclerView.setPadding(
                XiaoYApplication.int4scalX(96) - (mPaddings.left + whiteBorder),
                0,
                XiaoYApplication.int4scalX(96) - (mPaddings.right + whiteBorder),
                0);
    }

    // Resets all rows to their first item and hands focus back to the left tab
    @Override
    public void onKeyDown(KeyEvent event) {
        super.onKeyDown(event);
        // topTitleBars is read at the same positions as horizontalGridViews, so both must have the
        // same length; room rows jump to item 0 without animation and their indicators return to
        // 1.
        if (mRecyclerView != null && !MainActivity.mCanShowHeaders && !parent.mCanShowTopTitle) {
            mRecyclerView.setSelectedPositionSmooth(0);
            if (horizontalGridViews != null) {
                for (int i = 0; i < horizontalGridViews.size(); i++) {
                    horizontalGridViews.get(i).setSelectedPosition(0);
                    topTitleBars.get(i).updateIndicte(1);
                }
            }
            infoHolder.move(InfoHolder.MOVE_DOWN, distance, 300);
            distance = 0;
            toBottom = false;
            index = 0;
            parent.leftTabShow();
            MainActivity.leftFocuseView.requestFocus();
        } else if (!MainActivity.mCanShowHeaders && parent.mCanShowTopTitle) {
            parent.showContentView();
            mRecyclerView.requestFocus();
            index = 0;
        }
    }

    @Override
    public void listNeedFocus() {
        mRecyclerView.requestFocus();
    }

    @Override
    public void renderCinemas(Cinemas cinemas) {
        // Null results are ignored; the room rows are built only after the cinema row is set up,
        // which also sets lastRefreshTime.
        if (cinemas != null) {
            this.cinemas = cinemas;
            mHasLoadedOnce = true;
            gameCount = cinemas.getVideos().size();
            rlTopBar.setGameNum(gameCount);
            CinemasFragmentAdapter mAdapter = new CinemasFragmentAdapter(this, cinemas);
            mRecyclerView.setAdapter(mAdapter);
            getRoomListData();
        }
    }

    private void getRoomListData() {
        // Recorded first so onHiddenChanged measures staleness from this build.
        lastRefreshTime = System.currentTimeMillis();
        if (videoLiveRoomListAdapters == null) {
            videoLiveRoomListAdapters = new ArrayList<>();
        }
        // One row per cached RoomList: a title bar then a grid, added to infoHolder in that order,
        // so the holder alternates title, grid, title, grid.
        for (RoomList roomList : XiaoYApplication.get().getRoomLists()) {

            VideoLiveRoomListAdapter videoLiveRoomListAdapter = new VideoLiveRoomListAdapter(CinemasFragment.this, roomList);

            TopTitleBar topTitleBar = new TopTitleBar(getContext());
            topTitleBar.setTitleAndHeight(roomList.getTitleName(), true);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
              ViewGroup.LayoutParams.WRAP_CONTENT,
              ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = XiaoYApplication.int4scalY(24);
            topTitleBar.setLayoutParams(layoutParams);

            topTitleBar.setTitleAndHeight(roomList.getTitleName(), true);
            topTitleBar.setGameNum(roomList.getLiveTotal());
            // Title bars start GONE, so only the grids take space.
            topTitleBar.setVisibility(View.GONE);
            infoHolder.addView(topTitleBar);
            if (topTitleBars == null) {
                topTitleBars = new ArrayList<>();
            }
            topTitleBars.add(topTitleBar);

            int whiteBorder = XiaoYApplication.get().getWhiteBorder();
            Rect mPaddings = XiaoYApplication.get().getViewProjectionSelectedRect();
            HorizontalGridView horizontalGridView = new HorizontalGridView(getContext());

            horizontalGridView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, XiaoYApplication.int4scalY(380)));
            horizontalGridView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            horizontalGridView.setSaveChildrenPolicy(2);
            horizontalGridView.setSaveChildrenLimitNumber(20);
            // Same spacing formula as mRecyclerView in initViews, so every row gets identical
            // margins and padding.
            horizontalGridView.setHorizontalMargin(XiaoYApplication.int4scalX(getDimension(R.dimen.space_margin_48)) - (mPaddings.left + whiteBorder) * 2);
            horizontalGridView.setVerticalMargin(XiaoYApplication.int4scalY(getDimension(R.dimen.space_margin_48)) - (mPaddings.top + whiteBorder));
            horizontalGridView.setClipToPadding(false);
            horizontalGridView.setClipChildren(false);
            horizontalGridView.setPadding(
              XiaoYApplication.int4scalX(96) - (mPaddings.left + whiteBorder),
              0,
              XiaoYApplication.int4scalX(96) - (mPaddings.right + whiteBorder),
              0);
            horizontalGridView.setAdapter(videoLiveRoomListAdapter);

            if (horizontalGridViews == null) {
                horizontalGridViews = new ArrayList<>();
            }
            horizontalGridViews.add(horizontalGridView);
            infoHolder.addView(horizontalGridView);
            videoLiveRoomListAdapters.add(videoLiveRoomListAdapter);
        }
        // Dismisses the loading dialog even when there are no room lists.
        hideLoading();
    }

    @Override
    public void renderInitVideoLabel(VideoLiveRoomListAdapter.Page page) {
        // A null page drops the most recently appended row from the adapter, title bar and grid
        // lists and from infoHolder; a non-null page is ignored.
        if (page == null) {
            videoLiveRoomListAdapters.remove(videoLiveRoomListAdapters.size() - 1);
            infoHolder.removeView(topTitleBars.get(topTitleBars.size() - 1));
            topTitleBars.remove(topTitleBars.size() - 1);
            infoHolder.removeView(horizontalGridViews.get(horizontalGridViews.size() - 1));
            horizontalGridViews.remove(horizontalGridViews.size() - 1);
        }
    }

    @Override
    public void showLoading() {
        // The loading dialog is shown only while the network is available.
        if (NetworkUtils.isNetworkAvailable()) {
            parent.showLoadingDialog();
        }
    }

    @Override
    public void hideLoading() {
        parent.dismissLoadingDialog();
    }

    @Override
    public void showRetry() {
        parent.showLoadingDate();
    }

    @Override
    public void hideRetry() {
        parent.hideLoadingDate();
    }

    @Override
    public void showError() {

    }

    @Override
    public Context getContext() {
        // Returns the hosting activity, so it is null while detached.
        return getActivity();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        // Until cinema data arrives, the retry view follows this fragment's visibility.
        if (cinemas == null) {
            if (hidden) {
                hideRetry();
            } else {
                showRetry();
            }
        }
        if (!hidden) {
            // 3 * 60000 = 180000 ms: showing the page more than three minutes after the last row
            // build clears the application's room lists and asks MainActivity's presenter to fetch
            // them again; a show 200000 ms after the build refetches, one after 100000 ms does
            // not.
            final int doublePressBackDuration = 3 * 60000;
            long now = System.currentTimeMillis();
            if (now - lastRefreshTime > doublePressBackDuration) {
                XiaoYApplication.get().getRoomLists().clear();
                parent.mainPresenter.getKKRoomListData();
            }
        }
        super.onHiddenChanged(hidden);

    }


    public void restartRefreshVideos() {

        // Title bars and grids are removed in pairs by position, then both lists are emptied and
        // the rows are rebuilt from the application's current room lists.
        if (topTitleBars != null && topTitleBars.size() > 0) {
            for (int i = 0; i < topTitleBars.size(); i++) {
                infoHolder.removeView(topTitleBars.get(i));
                infoHolder.removeView(horizontalGridViews.get(i));
            }
        }
        if (topTitleBars != null && horizontalGridViews != null) {
            topTitleBars.clear();
            horizontalGridViews.clear();
        }

        showLoading();
        getRoomListData();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // After detaching, clears the support Fragment's private mChildFragmentManager field
            // by reflection; a missing or unwritable field is rethrown as a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Room from the last click broadcast; renderLiveOnline reads its details, so it must be set
     * before the address reply arrives.
     */
    private RoomUnit roomUnit;
    @Inject
    public VideoOnlinePresenter videoOnlinePresenter;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Handles the click action: reads the Serializable roomUnit extra and requests the
            // stream address for its room id; another click before the reply replaces roomUnit.
            if (!TextUtils.isEmpty(intent.getAction())) {
                if (intent.getAction().equals("cinemas_item_widget_onclick")) {
                    MLog.e("widgetItemWidget onclick");
                    roomUnit = (RoomUnit) intent.getSerializableExtra("roomUnit");
                    int roomId = roomUnit.getRoomId();
                    videoOnlinePresenter.getKKAddressData(roomId);
                }
            }
        }
    };

    private void registerReceiver() {
        IntentFilter mif = new IntentFilter();
        mif.addAction("cinemas_item_widget_onclick");
        // Registered once, from the first onCreateView, through the application's local receiver
        // registration.
        XiaoYApplication.get().registerLocalReceiver(mif, receiver);
    }

    @Override
    public void renderLiveOnline(LiveAddress liveAddress) {
        // Combines the stream URL from the reply with the nickname, online count and portrait of
        // the stored roomUnit, then starts VideoOnlineActivity from the hosting activity.
        Intent intent = new Intent(getContext(), VideoOnlineActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", liveAddress.getMobileStream());
        bundle.putString("nickname", roomUnit.getNickname());
        bundle.putInt("onlineCount", roomUnit.getOnlineCount());
        bundle.putString("portrait", roomUnit.getPortrait());
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }

}
