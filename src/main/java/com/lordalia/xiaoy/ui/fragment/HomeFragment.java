/*
 * Builds the home recommendation screen: four section layouts (a two-row selection list and three
 * horizontal grids) filled from one HomePicked object, with up and down key navigation between
 * them. Data comes first from the application's in-memory copy, then from JSON saved in
 * preferences, and otherwise from presenter.load(). scheduleHomeRetry repeats that load every
 * three seconds, through an Rx timer and retryRunnable, until renderHomePicked sets hasHomeData.
 * Each delivered HomePicked is copied back to the application and to preferences, then
 * bindHomeData hides sections whose list is null and attaches one adapter per section. bindViews
 * must run before bindHomeData, because binding touches the layouts directly.
 */
package com.lordalia.xiaoy.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.adapter.HorizontalGameAdapter;
import com.lordalia.xiaoy.adapter.NewGameAdapter;
import com.lordalia.xiaoy.adapter.SelectionAdapter;
import com.lordalia.xiaoy.adapter.TopicAdapter;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.di.component.UiInjector;
import com.lordalia.xiaoy.listener.FocusChildListener;
import com.lordalia.xiaoy.listener.TabBarProvider;
import com.lordalia.xiaoy.moduler.ui.customwidget.CompactGameItemWidget;
import com.lordalia.xiaoy.moduler.ui.customwidget.DayGameAdItem;
import com.lordalia.xiaoy.moduler.ui.customwidget.ListView;
import com.lordalia.xiaoy.moduler.ui.customwidget.NewGameAdItem;
import com.lordalia.xiaoy.moduler.ui.customwidget.SelectionGameAdItem;
import com.lordalia.xiaoy.moduler.ui.customwidget.SelectionItemWidget;
import com.lordalia.xiaoy.moduler.ui.customwidget.SimpleGameItemWidget;
import com.lordalia.xiaoy.moduler.ui.customwidget.TopicGameAdItem;
import com.lordalia.xiaoy.moduler.ui.customwidget.TopicGameItemWidget;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.HorizontalGridView;
import com.lordalia.xiaoy.revised.utils.EventPoster;
import com.lordalia.xiaoy.revised.utils.NetworkUtils2;
import com.lordalia.xiaoy.ui.presenter.HomePickedPresenter;
import com.lordalia.xiaoy.ui.view.HomePickedView;
import com.lordalia.xiaoy.ui.widget.InfoHolder;
import com.xy51.libcommon.StatisticsUtils;
import com.xy51.libcommon.entity.game.GameIntro;
import com.xy51.libcommon.entity.main.HomePicked;
import com.xy51.libcommon.entity.recommend.RecommendItem;
import com.xy51.libcommon.entity.topic.TopicItem;
import com.xy51.libcommon.util.PreferenceHelper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.autosize.utils.AutoSizeUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 首页推荐
 */
public class HomeFragment extends BaseFragment implements HomePickedView {

    public TextView topicLayout;
    public TextView newGameTopBar;
    public TextView dailyTopBar;
    /**
     * Current home data. It is null until it is found in the application or in preferences, or
     * until renderHomePicked delivers it; setupView and onHiddenChanged treat null as meaning
     * there is no data yet.
     */
    public HomePicked homePicked;
    HorizontalGameAdapter dailyRecommendAdapter;
    List<GameIntro> recommendGames;
    List<GameIntro> newGames;
    private InfoHolder detailsHolder;
    @Inject
    HomePickedPresenter presenter;
    Activity activity;
    private String logTag = "MainFragment";
    private View rootView;
    private RelativeLayout selectLayout;
    private RelativeLayout dailyLayout;
    private RelativeLayout newGameLayout;
    private RelativeLayout topicGameLayout;
    private ListView selectionList;
    private HorizontalGridView topicGrid;
    private HorizontalGridView newGameGrid;
    private HorizontalGridView dailyGrid;
    private TabBarProvider focusHost;
    /**
     * Both flags are set only together, in onCreateView. topicHidden hides newGameLayout and
     * lenovoMode hides topicGameLayout, both in bindViews; lenovoMode also changes downward
     * navigation from SimpleGameItemWidget and DayGameAdItem.
     */
    private boolean lenovoMode = false;
    private boolean topicHidden = false;

    private boolean homeReady;

    /**
     * True once data has been bound. The timer callback, onHomeTimeout and the view-reuse branch
     * of onCreateView all stop rescheduling once it is set.
     */
    private boolean hasHomeData = false;
    private boolean pendingLoad = true;

    private int pageNumber = 1;

    /**
     * Holds only the most recent three-second timer. Each scheduleHomeRetry call replaces it, and
     * onDestroyView unsubscribes whichever timer is current.
     */
    private Subscription retryTimer;

    @Override
    public void onDestroyView() {
        // 注意要反注册各个事件
        if (null != presenter) {
            presenter.unsubscribe();
        }
        if (retryTimer != null) retryTimer.unsubscribe();
        XiaoYApplication.get().getHandler().removeCallbacks(retryRunnable);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setupView() {
        // Starts the retry loop only when there is no data in the field and no data has been
        // bound.
        if (homePicked == null && !hasHomeData) scheduleHomeRetry();
    }

    private void onHomeTimeout() {
        // Runs from retryRunnable on the application handler. hasHomeData is checked again because
        // data may have arrived after the runnable was posted.
        if (!hasHomeData) scheduleHomeRetry();
    }

    /**
     * Kept as a single field so that removeCallbacks in renderHomePicked and onDestroyView cancel
     * exactly the instance that scheduleHomeRetry's timer posted.
     */
    private Runnable retryRunnable = () -> onHomeTimeout();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is created once and reused across onCreateView calls. Injection, inflation and
        // binding happen only on the first pass; later passes restart the retry loop only while no
        // data has been bound.
        if (rootView == null) {
            getComponent2(UiInjector.class).inject(this);
            presenter.setView(this);
            rootView = inflater.inflate(R.layout.fragment_new_main, container, false);
            rootView.setFocusable(false);
            detailsHolder = (InfoHolder) rootView.findViewById(R.id.details_fragment_root);
            detailsHolder.setOnFocusSearchListener(focusSearchListener);
            detailsHolder.setScrollListener(scrollListener);
            homeReady = true;
            // The application's copy takes precedence; bindViews falls back to the preferences
            // cache only when this is null.
            homePicked = XiaoYApplication.get().getHomePicked();
            if (XiaoYApplication.isLenovo()) {
                lenovoMode = true;
                topicHidden = true;
            }
            // bindViews may fill homePicked from preferences, so the null check below runs after
            // it. With cached JSON the page binds immediately and no load is requested on this
            // path.
            bindViews(detailsHolder);
            if (homePicked == null) setupView();
            else {
                hasHomeData = true;
                bindHomeData();
            }
        } else if (!hasHomeData) {
            scheduleHomeRetry();
        }
        if (rootView != null) return rootView;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void measureRecommend() {

        if (recommendItems != null) recommendItems.size();
    }

    private void measureRecommendGames() {
        if (recommendGames != null) recommendGames.size();
    }

    private void measureNewGames() {
        if (newGames != null) newGames.size();
    }

    private void measureTopics() {
        if (topics != null) topics.size();
    }

    private InfoHolder.ScrollListener scrollListener = new InfoHolder.ScrollListener() {

        @Override
        public void onScrollState(int stateX) {

        }

        @Override
        public void onScrollProgress(double progress) {

        }
    };

    private InfoHolder.FocusFinder focusSearchListener = new InfoHolder.FocusFinder() {

        @Override
        public View findFocus(View current, int direction) {
            View target = null;
            // Up targets: selection widgets go to the tab bar host's view; SimpleGameItemWidget
            // and DayGameAdItem go to selectLayout; CompactGameItemWidget and NewGameAdItem go to
            // dailyLayout; TopicGameItemWidget and TopicGameAdItem go to topicGameLayout.
            if (direction == View.FOCUS_UP) {
                StatisticsUtils.onEvent(getContext(), "choice_top_slip");
                if (current instanceof SelectionItemWidget || current instanceof SelectionGameAdItem) {
                    // Returning the host's view skips the scroll below. Without a TabBarProvider
                    // host, target stays null and the method returns null.
                    if (focusHost != null)
                        return focusHost.getFocusView();
                } else if (current instanceof SimpleGameItemWidget || current instanceof DayGameAdItem) {
                    target = selectLayout;
                    measureRecommend();
                } else if (current instanceof CompactGameItemWidget || current instanceof NewGameAdItem) {
                    target = dailyLayout;
                    measureRecommendGames();
                } else if (current instanceof TopicGameItemWidget || current instanceof TopicGameAdItem) {
                    target = topicGameLayout;
                    measureNewGames();
                }

                // The page scrolls only when a layout was chosen, so unlisted widget types return
                // null without moving it.
                if (target != null)
                    detailsHolder.startScrollTo(InfoHolder.INITIAL_OFFSET, target.getTop(), 400);
            } else if (direction == View.FOCUS_DOWN) {
                StatisticsUtils.onEvent(getContext(), "choice_bottom_slip");
                // Down targets: selection widgets go to dailyLayout; SimpleGameItemWidget and
                // DayGameAdItem go to topicGameLayout; both the compact and the topic widget types
                // go to newGameLayout.
                if (current instanceof SelectionItemWidget || current instanceof SelectionGameAdItem) {
                    target = dailyLayout;
                    measureRecommendGames();
                } else if (current instanceof SimpleGameItemWidget || current instanceof DayGameAdItem) {
                    // In lenovoMode topicGameLayout is gone, so focus goes to dailyLayout instead.
                    // That result is returned directly, without scrolling.
                    if (lenovoMode) return dailyLayout;
                    target = topicGameLayout;
                    measureNewGames();
                } else if (current instanceof CompactGameItemWidget || current instanceof NewGameAdItem) {
                    target = newGameLayout;
                    measureTopics();
                } else if (current instanceof TopicGameItemWidget || current instanceof TopicGameAdItem) {
                    target = newGameLayout;
                }

                if (target != null)
                    detailsHolder.startScrollTo(InfoHolder.THRESHOLD, target.getTop(), 400);
            }

            // Null for any direction other than up or down, and for widget types not listed above.
            return target;
        }
    };

    private static void onSelectionFocusChanged(View current, boolean hasFocus) {

    }

    private static void onRecommendFocusChanged(View current, boolean hasFocus) {

    }

    private static void onNewGameFocusChanged(View current, boolean hasFocus) {

    }

    private static void onTopicFocusChanged(View current, boolean hasFocus) {

    }

    /**
     * One listener per section; each bind*Adapter method hands its section's listener to the
     * adapter it creates.
     */
    private FocusChildListener selectionFocusListener = (current, hasFocus) -> {
        onSelectionFocusChanged(current, hasFocus);
    };

    private FocusChildListener recommendFocusListener = (current, hasFocus) -> {
        onRecommendFocusChanged(current, hasFocus);
    };

    private FocusChildListener newGameFocusListener = (current, hasFocus) -> {
        onNewGameFocusChanged(current, hasFocus);
    };

    private FocusChildListener topicFocusListener = (current, hasFocus) -> {
        onTopicFocusChanged(current, hasFocus);
    };

    /**
     * Looks up every section view and applies the two hiding flags. It must run before the setup
     * methods and bindHomeData, which dereference these fields without null checks.
     */
    private void bindViews(InfoHolder root) {
        selectLayout = (RelativeLayout) root.findViewById(R.id.main_ll_select);
        // newGameLayout holds main_ll_topic and topicGameLayout holds main_ll_newgame.
        // bindHomeData hides the first when topics is null and the second when newGames is null.
        newGameLayout = (RelativeLayout) root.findViewById(R.id.main_ll_topic);
        if (topicHidden) {
            newGameLayout.setVisibility(View.GONE);
            newGameLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
        topicGameLayout = (RelativeLayout) root.findViewById(R.id.main_ll_newgame);
        if (lenovoMode) {
            topicGameLayout.setVisibility(View.GONE);
            topicGameLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
        dailyLayout = (RelativeLayout) root.findViewById(R.id.main_ll_daily_recommend);
        selectionList = (ListView) root.findViewById(R.id.selection_list);
        // Two rows of 114 dp each; AutoSizeUtils converts dp to pixels for the current screen.
        selectionList.setNumRows(2);
        selectionList.setRowHeight(AutoSizeUtils.dp2px(getContext(), 114));
        topicGrid = (HorizontalGridView) root.findViewById(R.id.mRecyclerView_Topic);
        newGameGrid = (HorizontalGridView) root.findViewById(R.id.mRecyclerView_NewGame);
        dailyGrid = (HorizontalGridView) root.findViewById(R.id.mRecyclerView_daily_recommend);
        topicLayout = (TextView) root.findViewById(R.id.rlTopBar1);
        newGameTopBar = (TextView) root.findViewById(R.id.rlTopBar2);
        dailyTopBar = (TextView) root.findViewById(R.id.rlTopBar_daily);
        if (homePicked == null) {
            // Falls back to the JSON that renderHomePicked saves under this key; parsing happens
            // only when a non-empty value is stored. The parsed object is also given to the
            // application, so later onCreateView calls find it there.
            String json = PreferenceHelper.getInstance(getContext()).getString("PRE_KEY_HOME_PICKED_TAB_DATA", "");
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new Gson();
                homePicked = gson.fromJson(json, HomePicked.class);
                XiaoYApplication.get().setHomePicked(homePicked);
            }
        }
        // The setup methods only configure sizing and focus. Adapters are attached later, in
        // bindHomeData, once data exists.
        setupSelectionList();
        setupTopicGrid();
        setupNewGameGrid();
        setupDailyGrid();
    }

    @Override
    public void renderHomePicked(HomePicked homePicked) {
        // A null delivery is ignored and hasHomeData stays false, so the retry loop keeps running.
        if (null == homePicked) return;
        Log.e("aaaaa", "data: " + homePicked.toString());
        hideRetry();
        this.homePicked = homePicked;
        hasHomeData = true;
        XiaoYApplication.get().setHomePicked(homePicked);
        // Saved as JSON under the same key that bindViews reads, so the next fresh start can show
        // this data before any load completes.
        PreferenceHelper.getInstance(getActivity()).setString("PRE_KEY_HOME_PICKED_TAB_DATA", new Gson().toJson(homePicked));
        bindHomeData();
        // Cancels a retryRunnable that is already posted. A timer that is still pending will find
        // hasHomeData true and post nothing.
        XiaoYApplication.get().getHandler().removeCallbacks(retryRunnable);
    }

    /**
     * Requests one load, then after 3000 ms on the main thread posts retryRunnable if no data has
     * arrived. retryRunnable calls onHomeTimeout, which calls this again, so loads repeat about
     * every three seconds until hasHomeData is true or onDestroyView cancels. When no presenter is
     * injected, the timer still runs but nothing loads.
     */
    public void scheduleHomeRetry() {
        if (null != presenter) {
            presenter.load();
        }
        retryTimer = Observable.timer(3000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (!hasHomeData) {
                            XiaoYApplication.get().getHandler().post(retryRunnable);
                            DebugLog.info("=========>>> XiaoYApplication.get().getHandler().postAtTime(runnable,3000);");
                        }
                    }
                });
    }

    /**
     * Section lists copied from homePicked by bindHomeData; a null list means its section is
     * hidden.
     */
    private List<RecommendItem> recommendItems;
    private List<TopicItem> topics;

    private void bindHomeData() {
        if (homePicked == null) return;
        recommendItems = homePicked.getRecommend();
        topics = homePicked.getTopics();
        newGames = homePicked.getNewGames();
        recommendGames = homePicked.getRecommendGames();

        // Only null hides a section. An empty list leaves the section visible, with an adapter
        // over zero items.
        if (recommendItems == null) selectLayout.setVisibility(View.GONE);
        if (topics == null) newGameLayout.setVisibility(View.GONE);
        if (newGames == null) topicGameLayout.setVisibility(View.GONE);
        if (recommendGames == null) dailyLayout.setVisibility(View.GONE);


        // Each bind method returns early on its null list, which matches the hiding above.
        bindSelectionAdapter();
        bindRecommendAdapter();
        bindNewGameAdapter();
        bindTopicAdapter();
        // Only the first selection item's picture URL is posted, and only when the list has at
        // least one entry.
        if (recommendItems != null && recommendItems.size() > 0)
            EventPoster.postMessage(recommendItems.get(0).getRecommendPicUrl());
        rootView.invalidate();
    }

    private SelectionAdapter selectionAdapter;

    private void setupSelectionList() {
        selectionList.setFocusable(true);
    }

    private void bindSelectionAdapter() {
        if (null == recommendItems) return;
        selectionAdapter = new SelectionAdapter(selectionFocusListener, getActivity(), recommendItems);
        selectionList.setAdapter(selectionAdapter);
        rootView.invalidate();
    }

    private void setupDailyGrid() {
        // Height 171 dp and top margin 7 dp are written into the grid's existing layout params.
        // The 30 dp left padding combined with disabled clipping lets children draw into the
        // padding and beyond the grid's bounds.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dailyGrid.getLayoutParams();
        params.height = AutoSizeUtils.dp2px(getContext(), 171);
        params.topMargin = AutoSizeUtils.dp2px(getContext(), 7);
        dailyGrid.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        dailyGrid.setSaveChildrenPolicy(2);
        dailyGrid.setSaveChildrenLimitNumber(20);
        dailyGrid.setClipToPadding(false);
        dailyGrid.setClipChildren(false);
        dailyGrid.setPadding(AutoSizeUtils.dp2px(getContext(), 30), 0, 0, 0);
        dailyGrid.setFocusable(true);
        dailyGrid.initLayout();
    }

    private void bindRecommendAdapter() {
        if (null == recommendGames) return;
        dailyRecommendAdapter = new HorizontalGameAdapter(getContext(), recommendFocusListener, recommendGames);
        dailyGrid.setAdapter(dailyRecommendAdapter);
        dailyRecommendAdapter.setGridView(dailyGrid);
        rootView.invalidate();
    }

    private void setupNewGameGrid() {
        // Uses the same sizing, padding and clipping as setupDailyGrid, but without the initLayout
        // call.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) newGameGrid.getLayoutParams();
        params.height = AutoSizeUtils.dp2px(getContext(), 171);
        params.topMargin = AutoSizeUtils.dp2px(getContext(), 7);
        newGameGrid.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        newGameGrid.setSaveChildrenPolicy(2);
        newGameGrid.setSaveChildrenLimitNumber(20);
        newGameGrid.setClipToPadding(false);
        newGameGrid.setClipChildren(false);
        newGameGrid.setPadding(AutoSizeUtils.dp2px(getContext(), 30), 0, 0, 0);
        newGameGrid.setFocusable(true);
    }

    private NewGameAdapter newGameAdapter;

    private void bindNewGameAdapter() {
        if (null == newGames) return;
        newGameAdapter = new NewGameAdapter(getContext(), newGameFocusListener, newGames);
        newGameGrid.setAdapter(newGameAdapter);
        rootView.invalidate();
    }

    private void setupTopicGrid() {
        int white = XiaoYApplication.get().getWhiteBorder();
        Rect rect = XiaoYApplication.get().getViewProjectionSelectedRect();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topicGrid.getLayoutParams();
        // The top margin is the space_margin_74 dimension minus the selected-item rectangle's top
        // and the white border width, then scaled with int4scalY. For example, a dimension of 74,
        // a rect.top of 10 and a border of 4 pass 60 to int4scalY.
        params.topMargin = XiaoYApplication.int4scalY(getDimen(R.dimen.space_margin_74) - rect.top - white);
        topicGrid.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        topicGrid.setSaveChildrenPolicy(2);
        topicGrid.setSaveChildrenLimitNumber(20);
        topicGrid.setNumRows(2);
        // Unlike the other grids, only padding clipping is turned off here; child clipping keeps
        // its layout value. The grid has two rows of 120 dp, with 30 dp of padding on the left and
        // 20 dp on the right.
        topicGrid.setClipToPadding(false);
        topicGrid.setPadding(AutoSizeUtils.dp2px(getContext(), 30), 0, AutoSizeUtils.dp2px(getContext(), 20), 0);
        topicGrid.setRowHeight(AutoSizeUtils.dp2px(getContext(), 120));
        topicGrid.setFocusable(true);
    }

    private TopicAdapter topicAdapter;

    private void bindTopicAdapter() {
        if (null == topics) return;
        topicAdapter = new TopicAdapter(topicFocusListener, getActivity(), topics);
        topicGrid.setAdapter(topicAdapter);
        rootView.invalidate();
    }

    @Override
    public void showLoading() {
        NetworkUtils2.isNetworkAvailable();
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showRetry() {
    }

    @Override
    public void hideRetry() {

    }


    @Override
    public void showError() {

    }

    @Override
    public void onHiddenChanged(boolean hide) {
        // Retry visibility is toggled only while no data is held; once homePicked is set, hiding
        // or showing the fragment leaves it alone.
        if (homePicked == null) {
            if (hide) hideRetry();
            else showRetry();
        }
        super.onHiddenChanged(hide);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // focusHost stays null unless the host implements TabBarProvider. In that case moving up
        // from the selection row returns no target.
        if (context instanceof TabBarProvider) {
            focusHost = (TabBarProvider) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears the support Fragment's private child-manager field, so a re-attached fragment
            // does not reuse the manager bound to its previous host. A missing or inaccessible
            // field makes detaching throw.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
