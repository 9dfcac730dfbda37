/*
 * Builds a TV home screen of four horizontal rows (selections, daily recommendations, new games,
 * topics) from one HomePicked object. onCreateView takes that object from the application cache,
 * else from JSON in preferences, else asks the injected presenter, which answers through
 * renderHomePicked; that method caches and saves the data and fills the rows via loadView. Until
 * data arrives, loadData restarts a 3-second timer whose runnable calls loadData again.
 * searchListener handles vertical keys, scrolling the root holder by each crossed row's height and
 * recording the row in selectIndexList so listReturn can scroll back by the same total.
 */
package com.lordalia.xiaoy.fragment;

import android.app.Activity;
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

import com.google.gson.Gson;
import com.lordalia.analysis.Analysis;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.utils.PreferenceHelper;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.adapter.NewGameAdapter;
import com.lordalia.xiaoy.adapter.SelectionAdapter;
import com.lordalia.xiaoy.adapter.TopicFragmentAdapter;
import com.lordalia.xiaoy.core.components.DataComponent;
import com.lordalia.xiaoy.data.utils.MLog;
import com.xy51.libcommon.entity.game.GameIntro;
import com.xy51.libcommon.entity.main.HomePicked;
import com.xy51.libcommon.entity.recommend.RecommendItem;
import com.xy51.libcommon.entity.topic.TopicItem;
import com.lordalia.xiaoy.listener.ChildFocusPositionListener;
import com.lordalia.xiaoy.listener.FocusChildListener;
import com.lordalia.xiaoy.ui.customwidget.BorderFrameLayout;
import com.lordalia.xiaoy.ui.customwidget.ListView;
import com.lordalia.xiaoy.ui.customwidget.NewGameItemWidget;
import com.lordalia.xiaoy.ui.customwidget.SelectionItemWidget;
import com.lordalia.xiaoy.moduler.ui.customwidget.TopTitleBar;
import com.lordalia.xiaoy.ui.customwidget.TopicGameItemWidget;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.HorizontalGridView;
import com.lordalia.xiaoy.view.activity.MainActivity;
import com.lordalia.xiaoy.view.irenderview.IMainFragmentView;
import com.lordalia.xiaoy.view.presenter.MainFragmentPresent;
import com.lordalia.xiaoy.view.widget.InfoHolder;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Implements IMainFragmentView so the presenter can hand data back through renderHomePicked and
 * call the loading, retry and error hooks, which are empty here.
 */
public class MainFragment extends BaseFragment implements IMainFragmentView {

    /**
     * Set once data is shown, from cache or from the presenter; it stops lazyLoad, the retry timer
     * callback and the runnable from requesting again.
     */
    private boolean mHasLoadedOnce = false;
    /**
     * Header bars that show each row's item count and 1-based focused index: rlTopBar for
     * selections, rlTopBar1 for topics, rlTopBar2 for new games and rlTopBar_daily for daily
     * recommendations.
     */
    public TopTitleBar rlTopBar, rlTopBar1, rlTopBar2, rlTopBar_daily;
    /**
     * Posted to the application handler by the retry timer; since it calls loadData, which
     * restarts that timer, requests repeat every 3 seconds until mHasLoadedOnce becomes true.
     * renderHomePicked and onDestroyView remove it from the handler.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mHasLoadedOnce) return;
            loadData();
        }
    };
    /**
     * Holds at most one pending retry timer; loadData unsubscribes the old one before creating a
     * new one, and onDestroyView cancels it.
     */
    private Subscription retrySubscription;
    private HorizontalGridView mRecyclerView_Topic, mRecyclerView_NewGame, mRecyclerView_daily_recommend;
    private RelativeLayout main_ll_select, main_ll_topic, main_ll_newgame, main_ll_daily_recommend;
    private MainActivity parent;
    private ListView selection_list;
    private NewGameAdapter mNewgameListAdapter;
    private boolean isPrepared;
    private InfoHolder rootView;
    private BorderFrameLayout simmerBorder;
    /**
     * Lets the activity drop key presses while the holder reports state 4096, and accept them
     * again on any other state; the percent callback does nothing.
     */
    private InfoHolder.OnScrollListener scrollListener = new InfoHolder.OnScrollListener() {
        @Override
        public void onStateChange(int state) {
            parent.setIgnoreKeyEvent(state == 4096);
        }

        @Override
        public void percent(double dPercent) {

        }
    };
    private boolean isShowTitle = true;
    /**
     * Row scrolled into view: 1 selections, 2 daily recommendations, 3 new games, 4 topics.
     * searchListener updates it on each vertical move, and listReturn uses it to compute how far
     * to scroll back, then resets it to 1.
     */
    private int selectIndexList = 1;

    /**
     * Replaces focus search inside details_fragment_root. Daily and new-game cards are both
     * NewGameItemWidget, so selectIndexList tells those two rows apart. Each vertical move shifts
     * rootView by the measured height of the row being left or re-entered over 400 ms and returns
     * the target row container as the next focus.
     */
    private InfoHolder.OnFocusSearchListener searchListener = new InfoHolder.OnFocusSearchListener() {
        @Override
        public View onFocusSearch(View focused, int direction) {
            View nextFocus = null;
            // Up from a selection card is not handled here, leaving nextFocus null.
            if ((direction == View.FOCUS_UP) && !(focused instanceof SelectionItemWidget)) {
                // Up from the daily row returns to the top: the title is shown again and the
                // holder scrolls down by the selection row height, undoing the upward move made
                // when going down from the selection row.
                if ((focused instanceof NewGameItemWidget) && (selectIndexList == 2)) {
                    if (isShowTitle && parent.title != null) {
                        parent.title.setVisibility(View.VISIBLE);
                        isShowTitle = false;
                    }
                    if (parent.title != null) {
                        parent.title.setVisibility(View.VISIBLE);
                    }

                    rootView.move(InfoHolder.MOVE_DOWN, main_ll_select.getMeasuredHeight(), 400);
                    selectIndexList = 1;
                    nextFocus = selection_list;

                } else if (focused instanceof NewGameItemWidget) {
                    // Up from a new-game card at any index other than 2 is taken as leaving the
                    // new-game row for the daily row, undoing the daily-height move.
                    if (isShowTitle && parent.title != null) {
                        isShowTitle = false;
                    }
                    rootView.move(InfoHolder.MOVE_DOWN, main_ll_daily_recommend.getMeasuredHeight(), 400);
                    selectIndexList = 2;
                    nextFocus = main_ll_daily_recommend;
                } else if (focused instanceof TopicGameItemWidget) {
                    // Up from topics re-enters the new-game row, index 3, by undoing the
                    // new-game-height move.
                    rootView.move(InfoHolder.MOVE_DOWN, main_ll_newgame.getMeasuredHeight(), 400);
                    selectIndexList = 3;
                    nextFocus = main_ll_newgame;
                }
            } else if (direction == View.FOCUS_DOWN) {
                // Down from a selection card hides the activity title unless MainActivity reports
                // a top transition, then scrolls up by the selection row height into the daily
                // row.
                if (focused instanceof SelectionItemWidget) {
                    isShowTitle = false;
                    if (!isShowTitle && !MainActivity.isInTopTransintion) {
                        parent.title.setVisibility(View.INVISIBLE);
                        isShowTitle = true;
                    }
                    rootView.move(InfoHolder.MOVE_UP, main_ll_select.getMeasuredHeight(), 400);
                    selectIndexList = 2;
                    nextFocus = main_ll_daily_recommend;
                } else if (focused instanceof NewGameItemWidget && selectIndexList == 2) {
                    rootView.move(InfoHolder.MOVE_UP, main_ll_daily_recommend.getMeasuredHeight(), 400);
                    selectIndexList = 3;
                    nextFocus = main_ll_newgame;
                } else if (focused instanceof NewGameItemWidget) {
                    rootView.move(InfoHolder.MOVE_UP, main_ll_newgame.getMeasuredHeight(), 400);
                    selectIndexList = 4;
                    nextFocus = main_ll_topic;
                } else if (focused instanceof TopicGameItemWidget) {
                    // Topics are the last row, so down keeps focus in the topic container without
                    // scrolling.
                    nextFocus = main_ll_topic;
                }
            }
            // Resolves left and right against the layout direction: in left-to-right layouts
            // FOCUS_LEFT is backward, in right-to-left layouts FOCUS_RIGHT is. For these keys
            // nextFocus is still null from the branches above.
            boolean isRtl = ViewCompat.getLayoutDirection(focused) == ViewCompat.LAYOUT_DIRECTION_RTL;
            int backward = isRtl ? View.FOCUS_RIGHT : View.FOCUS_LEFT;
            int forward = isRtl ? View.FOCUS_LEFT : View.FOCUS_RIGHT;

            // Moving toward the start leaves the lists and resets them; moving forward keeps the current focus
            if (direction == backward) {
                // listReturn moves focus itself and scrolls the rows back; null is then returned
                // as the next focus.
                listReturn();
            } else if (direction == forward) {
                nextFocus = focused;
            }
            return nextFocus;
        }
    };

    /**
     * Item tags hold 0-based positions, so tag 0 shows as 1 in the indicator. The cast needs an
     * Integer tag: a null tag throws NullPointerException and any other type ClassCastException.
     * Calls reporting focus loss are ignored.
     */
    private FocusChildListener selectFocusPositionListener = new FocusChildListener() {
        @Override
        public void currentFocusChildItemPosition(View currentFocusItem, boolean hasFocus) {
            if (!hasFocus) return;
            if (selection_list == null || selection_list == null || currentFocusItem == null)
                return;
            int selectFocusPostion = (int) currentFocusItem.getTag() + 1;
            rlTopBar.updateIndicte(selectFocusPostion);
        }
    };

    /**
     * Same tag rule as the selection listener, updating the daily recommendation bar.
     */
    private FocusChildListener dailyRecommendFocusPositionListener = new FocusChildListener() {
        @Override
        public void currentFocusChildItemPosition(View currentFocusItem, boolean hasFocus) {
            if (!hasFocus) return;
            if (mRecyclerView_NewGame == null || mRecyclerView_NewGame == null || currentFocusItem == null)
                return;
            int newGameFocusPosition = (int) currentFocusItem.getTag() + 1;
            rlTopBar_daily.updateIndicte(newGameFocusPosition);
        }
    };
    /**
     * Same tag rule as the selection listener, updating the new-game bar.
     */
    private FocusChildListener newGameFocusPositionListener = new FocusChildListener() {
        @Override
        public void currentFocusChildItemPosition(View currentFocusItem, boolean hasFocus) {
            if (!hasFocus) return;
            if (mRecyclerView_NewGame == null || mRecyclerView_NewGame == null || currentFocusItem == null)
                return;
            int newGameFocusPosition = (int) currentFocusItem.getTag() + 1;
            rlTopBar2.updateIndicte(newGameFocusPosition);
        }
    };

    /**
     * This listener type receives no focus flag, so rlTopBar1 is updated on every call it gets.
     */
    private ChildFocusPositionListener topicFocusPositionListener = new ChildFocusPositionListener() {
        @Override
        public void currentFocusChildItemPosition(View currentFocusItem) {
            if (mRecyclerView_Topic == null || mRecyclerView_Topic == null || currentFocusItem == null)
                return;
            int topicFocusPostion = (int) currentFocusItem.getTag() + 1;
            rlTopBar1.updateIndicte(topicFocusPostion);
        }
    };
    private SelectionAdapter selectionAdapter;
    private TopicFragmentAdapter mTopicAdapter;
    private List<RecommendItem> selections;
    private List<TopicItem> topicsItems;
    /**
     * Current home data; it is also mirrored in the application cache so a recreated fragment can
     * show it without a request.
     */
    public HomePicked homePickedk;
    List<GameIntro> dailyRecommends;
    List<GameIntro> newGames;
    /**
     * Inner holder found inside rootView; it carries the focus search hook and contains the four
     * rows.
     */
    private InfoHolder details_fragment_root;

    /**
     * Filled by the DataComponent injection in onCreateView, so null until the first view
     * creation.
     */
    @Inject
    MainFragmentPresent mainFragmentPresent;
    @Inject
    Activity parentActivity;

    /**
     * Stops the presenter, the retry timer and any posted runnable, then detaches rootView from
     * its parent. rootView outlives the view because onCreateView reuses it, and a View still
     * attached to the old container could not be added to a new one.
     */
    @Override
    public void onDestroyView() {
        if (mainFragmentPresent != null) {
            mainFragmentPresent.destroy();
        }
        if (retrySubscription != null) {
            retrySubscription.unsubscribe();
        }
        XiaoYApplication.get().getHandler().removeCallbacks(runnable);

        ((ViewGroup) rootView.getParent()).removeView(rootView);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both analytics tools receive the same page name.
        MobclickAgent.onPageStart("main_page_count");
        Analysis.onPageStart("main_page_count");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the activity's result flag after hiding its loading indicator, so this runs once
        // per returned result.
        if (parent != null && parent.activityResult) {
            parent.hideLoadingDate();
            parent.activityResult = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("main_page_count");
    }

    @Override
    public void lazyLoad() {
        // Requests data only when neither cached data nor an earlier load exists.
        if (homePickedk == null && !mHasLoadedOnce) {
            loadData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Everything here runs only at the first view creation; later calls return the kept
        // rootView with its adapters and state.
        if (rootView == null) {
            // Injection must precede setMainFragmentView, since mainFragmentPresent is null until
            // then.
            this.getComponent(DataComponent.class).inject(this);
            mainFragmentPresent.setMainFragmentView(this);
            rootView = (InfoHolder) inflater.inflate(R.layout.fragment_new_main_older, container, false);
            rootView.setScrollListener(scrollListener);
            rootView.setFocusable(false);
            parent = (MainActivity) getActivity();
            details_fragment_root = (InfoHolder) rootView.findViewById(R.id.details_fragment_root);
            details_fragment_root.setOnFocusSearchListener(searchListener);
            isPrepared = true;
            // initView may still fill homePickedk from preferences, so the null check below is
            // made after it.
            homePickedk = XiaoYApplication.get().getHomePicked();
            initView(details_fragment_root);
            if (homePickedk == null) {
                lazyLoad();
            } else {
                // With cached data the presenter is not asked to load here.
                mHasLoadedOnce = true;
                loadView();
            }
        }
        return rootView != null ? rootView : super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onKeyDown(KeyEvent event) {
        super.onKeyDown(event);
        parent.showContentView();
        selection_list.requestFocus();
    }

    /**
     * Resets the screen after a backward key. When MainActivity.mCanShowHeaders and
     * parent.mCanShowTopTitle are both false, focus goes to the left tab and the rows scroll back
     * to their first item; when only the top title may show, the content view is shown and the
     * selection list focused. Example: at selectIndexList 3 the earlier moves went up by the
     * selection and daily heights, so the holder moves down by their sum over 700 ms.
     */
    public void listReturn() {

        if (mRecyclerView_Topic != null && !MainActivity.mCanShowHeaders && !parent.mCanShowTopTitle) {
            mRecyclerView_Topic.setSelectedPositionSmooth(0);
            parent.leftTabShow();

            MainActivity.leftFocuseView.requestFocus();
        } else if (!MainActivity.mCanShowHeaders && parent.mCanShowTopTitle && selection_list != null) {
            parent.showContentView();
            selection_list.requestFocus();
        }

        if (parent.title != null && parent.title.getVisibility() == View.INVISIBLE) {
            parent.title.setVisibility(View.VISIBLE);
            isShowTitle = true;
        }

        if (selection_list != null && !MainActivity.mCanShowHeaders && !parent.mCanShowTopTitle) {
            selection_list.setSelectedPositionSmooth(0);
            rlTopBar.updateIndicte(1);
        }

        // These three bars are reset whatever the flags are; rlTopBar only when both flags are
        // false.
        rlTopBar_daily.updateIndicte(1);
        rlTopBar1.updateIndicte(1);

        rlTopBar2.updateIndicte(1);
        if (mRecyclerView_daily_recommend != null && !MainActivity.mCanShowHeaders && !parent.mCanShowTopTitle)
            mRecyclerView_daily_recommend.setSelectedPositionSmooth(0);
        if (mRecyclerView_NewGame != null && !MainActivity.mCanShowHeaders && !parent.mCanShowTopTitle)
            mRecyclerView_NewGame.setSelectedPositionSmooth(0);
        // Index 2 needs only the selection height, index 4 adds the new-game height as well, and
        // index 1 needs no move.
        if (selectIndexList == 2)
            rootView.move(InfoHolder.MOVE_DOWN, main_ll_select.getMeasuredHeight(), 500);
        else if (selectIndexList == 3)
            rootView.move(InfoHolder.MOVE_DOWN, main_ll_select.getMeasuredHeight() + main_ll_daily_recommend.getMeasuredHeight(), 700);
        else if (selectIndexList == 4)
            rootView.move(InfoHolder.MOVE_DOWN, main_ll_select.getMeasuredHeight() + main_ll_daily_recommend.getMeasuredHeight() + main_ll_newgame.getMeasuredHeight(), 700);
        if (rootView != null)
            rootView.invalidate();
        selectIndexList = 1;
    }


    /**
     * Finds the rows and title bars, fills homePickedk from preferences when the cache was empty,
     * and sets row sizes and spacing without attaching any data.
     */
    private void initView(InfoHolder v) {
        main_ll_select = (RelativeLayout) v.findViewById(R.id.main_ll_select);
        main_ll_topic = (RelativeLayout) v.findViewById(R.id.main_ll_topic);
        main_ll_newgame = (RelativeLayout) v.findViewById(R.id.main_ll_newgame);
        main_ll_daily_recommend = (RelativeLayout) v.findViewById(R.id.main_ll_daily_recommend);
        selection_list = (ListView) v.findViewById(R.id.selection_list);
        mRecyclerView_Topic = (HorizontalGridView) v.findViewById(R.id.mRecyclerView_Topic);
        mRecyclerView_NewGame = (HorizontalGridView) v.findViewById(R.id.mRecyclerView_NewGame);
        mRecyclerView_daily_recommend = (HorizontalGridView) v.findViewById(R.id.mRecyclerView_daily_recommend);
        rlTopBar = (TopTitleBar) v.findViewById(R.id.rlTopBar);
        rlTopBar1 = (TopTitleBar) v.findViewById(R.id.rlTopBar1);
        rlTopBar2 = (TopTitleBar) v.findViewById(R.id.rlTopBar2);
        rlTopBar_daily = (TopTitleBar) v.findViewById(R.id.rlTopBar_daily);

        // Fall back to the cached home data from preferences
        if (homePickedk == null) {
            // This JSON is written by renderHomePicked; the empty default skips parsing. Gson
            // throws on malformed JSON, and nothing here catches it.
            String homePickedString = PreferenceHelper.getInstance(getContext()).getString("PRE_KEY_HOME_PICKED_TAB_DATA", "");
            if (!TextUtils.isEmpty(homePickedString)) {
                homePickedk = new Gson().fromJson(homePickedString, HomePicked.class);
                // Putting the parsed value in the application cache lets later creations skip
                // preferences.
                XiaoYApplication.get().setHomePicked(homePickedk);
            }
        }

        selectList();
        topicList();
        newgameList();
        dailyRecommendList();

    }

    /**
     * 填充视图
     */
    @Override
    public void renderHomePicked(HomePicked homePicked) {
        // A null result is ignored, so mHasLoadedOnce stays false and retries continue. Otherwise
        // the data is cached in the application and saved as JSON in preferences before the rows
        // are filled; the pending runnable is removed, and any running timer finds mHasLoadedOnce
        // true and posts nothing.
        if (homePicked != null) {
            homePickedk = homePicked;
            mHasLoadedOnce = true;
            XiaoYApplication.get().setHomePicked(homePicked);

            PreferenceHelper.getInstance(getActivity()).putString("PRE_KEY_HOME_PICKED_TAB_DATA", new Gson().toJson(homePicked));
            loadView();
            XiaoYApplication.get().getHandler().removeCallbacks(runnable);

        }

    }

    /**
     * Asks the presenter to load, then restarts the 3-second timer, observed on the main thread.
     * Example: a load started at 0 s that has not rendered by 3 s is retried at about 3 s, then
     * about 6 s, and so on.
     */
    public void loadData() {
        if (mainFragmentPresent != null)
            mainFragmentPresent.init();

        // Retry after a delay while nothing has been loaded yet
        if (retrySubscription != null) {
            retrySubscription.unsubscribe();
        }
        retrySubscription = Observable.timer(3000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(final Long aLong) {
                        if (!mHasLoadedOnce) {
                            XiaoYApplication.get().getHandler().post(runnable);
                            MLog.e("=========>>> XiaoYApplication.get().getHandler().postAtTime(runnable,3000);");
                        }
                    }
                });
    }

    private void loadView() {
        // Nothing is done without data, so the rows keep no adapters.
        if (homePickedk != null) {
            selections = homePickedk.getRecommend();
            topicsItems = homePickedk.getTopics();
            newGames = homePickedk.getNewGames();
            dailyRecommends = homePickedk.getRecommendGames();

            // A null list hides its row and leaves its bar count unset; an empty list keeps the
            // row visible with a count of 0.
            if (selections == null) {
                main_ll_select.setVisibility(View.GONE);
            } else {
                rlTopBar.setGameNum(selections.size());
            }

            if (topicsItems == null) {
                main_ll_topic.setVisibility(View.GONE);
            } else {
                rlTopBar1.setGameNum(topicsItems.size());
            }

            if (newGames == null) {
                main_ll_newgame.setVisibility(View.GONE);
            } else {
                rlTopBar2.setGameNum(newGames.size());
            }

            if (dailyRecommends == null) {
                main_ll_daily_recommend.setVisibility(View.GONE);
            } else {
                rlTopBar_daily.setGameNum(dailyRecommends.size());
            }

            // The selection and topic adapters are built only for non-null lists; the daily and
            // new-game adapters are built with the list as given.
            loadSelectList();
            loadDailyRecommendList();
            loadNewGameList();
            loadTopicList();
            rootView.invalidate();
        }
    }

    /**
     * Sizes the selection list so that its focus projection fits inside it.
     */
    private void selectList() {

        Rect mPaddings = XiaoYApplication.get().getViewProjectionSelectedRect();
        RelativeLayout.LayoutParams mRecyclerViewLayoutParams = (RelativeLayout.LayoutParams) selection_list.getLayoutParams();
        // Height is 602 scaled units plus the projection rect's top and bottom padding and two
        // space_margin_6 margins; the top margin subtracts that top padding and one margin from
        // space_margin_74 before scaling.
        mRecyclerViewLayoutParams.height = XiaoYApplication.int4scalY(602) + mPaddings.top + mPaddings.bottom + getDimension(R.dimen.space_margin_6) * 2;
        mRecyclerViewLayoutParams.topMargin = XiaoYApplication.int4scalY(getDimension(R.dimen.space_margin_74) - mPaddings.top - getDimension(R.dimen.space_margin_6));
        selection_list.setHorizontalMargin(-XiaoYApplication.int4scalX(736));
        selection_list.setClipToPadding(false);
        selection_list.setFocusable(true);
    }

    private void loadSelectList() {
        if (selections != null) {
            selectionAdapter = new SelectionAdapter(selectFocusPositionListener, getActivity(), selections);
            selection_list.setAdapter(selectionAdapter);
            rootView.invalidate();
        }
    }

    /**
     * Sizes the daily row; its settings match those in newgameList.
     */
    private void dailyRecommendList() {

        int whiteBorder = XiaoYApplication.get().getWhiteBorder();
        Rect mPaddings = XiaoYApplication.get().getViewProjectionSelectedRect();
        RelativeLayout.LayoutParams mRecyclerViewLayoutParams = (RelativeLayout.LayoutParams) mRecyclerView_daily_recommend.getLayoutParams();
        // The box adds the projection padding and the white border on both sides to the 700-unit
        // card height, so a focused card's border and projection lie inside the row.
        mRecyclerViewLayoutParams.height = XiaoYApplication.int4scalY(700) + mPaddings.top + mPaddings.bottom + whiteBorder * 2;
        mRecyclerViewLayoutParams.topMargin = XiaoYApplication.int4scalY(getDimension(R.dimen.space_margin_74) - mPaddings.top - whiteBorder);
        mRecyclerView_daily_recommend.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        mRecyclerView_daily_recommend.setSaveChildrenPolicy(2);
        mRecyclerView_daily_recommend.setSaveChildrenLimitNumber(20);
        // Spacing between cards is 48 scaled units minus both side paddings and two borders, which
        // each card's box already includes.
        mRecyclerView_daily_recommend.setHorizontalMargin(XiaoYApplication.int4scalX(48) - (mPaddings.right + mPaddings.left) - whiteBorder * 2);
        mRecyclerView_daily_recommend.setClipToPadding(false);
        // With clipping off, focused cards and their borders may draw beyond the padding and the
        // row bounds.
        mRecyclerView_daily_recommend.setClipChildren(false);
        // Left padding scales space_margin_96 while right padding scales the literal 96; each then
        // subtracts its side's projection padding and one border.
        mRecyclerView_daily_recommend.setPadding(XiaoYApplication.int4scalX(getDimension(R.dimen.space_margin_96)) - mPaddings.left - whiteBorder, 0, XiaoYApplication.int4scalX(96) - mPaddings.right - whiteBorder, 0);
        mRecyclerView_daily_recommend.setFocusable(true);

    }

    private void loadDailyRecommendList() {
        // A new adapter is created on every call; the daily and new-game rows share the
        // NewGameAdapter type and differ only in list and listener.
        NewGameAdapter dailyRecommendListAdapter = new NewGameAdapter(getContext(), dailyRecommendFocusPositionListener, dailyRecommends);
        mRecyclerView_daily_recommend.setAdapter(dailyRecommendListAdapter);
        rootView.invalidate();
    }

    /**
     * Same sizing as dailyRecommendList, applied to the new-game row.
     */
    private void newgameList() {

        int whiteBorder = XiaoYApplication.get().getWhiteBorder();
        Rect mPaddings = XiaoYApplication.get().getViewProjectionSelectedRect();
        RelativeLayout.LayoutParams mRecyclerViewLayoutParams = (RelativeLayout.LayoutParams) mRecyclerView_NewGame.getLayoutParams();
        mRecyclerViewLayoutParams.height = XiaoYApplication.int4scalY(700) + mPaddings.top + mPaddings.bottom + whiteBorder * 2;
        mRecyclerViewLayoutParams.topMargin = XiaoYApplication.int4scalY(getDimension(R.dimen.space_margin_74) - mPaddings.top - whiteBorder);
        mRecyclerView_NewGame.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        mRecyclerView_NewGame.setSaveChildrenPolicy(2);
        mRecyclerView_NewGame.setSaveChildrenLimitNumber(20);
        mRecyclerView_NewGame.setHorizontalMargin(XiaoYApplication.int4scalX(48) - (mPaddings.right + mPaddings.left) - whiteBorder * 2);
        mRecyclerView_NewGame.setClipToPadding(false);
        mRecyclerView_NewGame.setClipChildren(false);
        mRecyclerView_NewGame.setPadding(XiaoYApplication.int4scalX(getDimension(R.dimen.space_margin_96)) - mPaddings.left - whiteBorder, 0, XiaoYApplication.int4scalX(96) - mPaddings.right - whiteBorder, 0);
        mRecyclerView_NewGame.setFocusable(true);
    }

    private void loadNewGameList() {
        mNewgameListAdapter = new NewGameAdapter(getContext(), newGameFocusPositionListener, newGames);
        mRecyclerView_NewGame.setAdapter(mNewgameListAdapter);
        rootView.invalidate();
    }

    private void topicList() {

        int whiteBorder = XiaoYApplication.get().getWhiteBorder();
        Rect mPaddings = XiaoYApplication.get().getViewProjectionSelectedRect();
        RelativeLayout.LayoutParams mRecyclerViewLayoutParams = (RelativeLayout.LayoutParams) mRecyclerView_Topic.getLayoutParams();
        // Taller than the other rows: 736 scaled units plus two borders, space_margin_48 and the
        // projection padding, holding two rows of cards.
        mRecyclerViewLayoutParams.height = XiaoYApplication.int4scalY(736) + whiteBorder * 2 + getDimension(R.dimen.space_margin_48) + mPaddings.top + mPaddings.bottom;
        mRecyclerViewLayoutParams.topMargin = XiaoYApplication.int4scalY(getDimension(R.dimen.space_margin_74) - mPaddings.top - whiteBorder);
        mRecyclerView_Topic.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        mRecyclerView_Topic.setSaveChildrenPolicy(2);
        mRecyclerView_Topic.setSaveChildrenLimitNumber(20);
        mRecyclerView_Topic.setNumRows(2);
        mRecyclerView_Topic.setHorizontalMargin(XiaoYApplication.int4scalX(48) - mPaddings.right - mPaddings.left - whiteBorder * 2);
        mRecyclerView_Topic.setClipToPadding(false);
        // Unlike the other two grids, clipChildren is left unchanged here.
        mRecyclerView_Topic.setPadding(XiaoYApplication.int4scalX(96) - mPaddings.left - whiteBorder, 0, XiaoYApplication.int4scalX(96) - mPaddings.right - whiteBorder, 0);
        mRecyclerView_Topic.setFocusable(true);
    }

    private void loadTopicList() {
        // A null topic list gets no adapter, and loadView has already hidden its row.
        if (topicsItems != null) {
            mTopicAdapter = new TopicFragmentAdapter(topicFocusPositionListener, getActivity(), topicsItems);
            mRecyclerView_Topic.setAdapter(mTopicAdapter);
            rootView.invalidate();
        }
    }

    /**
     * The presenter's loading, retry and error callbacks below have no effect on this screen.
     */
    @Override
    public void showLoading() {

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
    public void onHiddenChanged(boolean hidden) {
        // Only while no data is held does a visibility change call the retry hooks, which are
        // empty.
        if (homePickedk == null) {
            if (hidden) {
                hideRetry();
            } else {
                showRetry();
            }
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Reaches the support Fragment's private child manager field by reflection and sets it to null
     * after the superclass detach.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        // Clear the support library's child fragment manager so it is recreated on re-attach
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            // If the field is missing under that name or access is refused, the checked exception
            // is rethrown unchecked and the detach fails.
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
