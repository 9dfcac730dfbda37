/*
 * Hosts a tabbed home screen where a top tab bar swaps one container between fragments, most of
 * them created on first use, and a shared overlay shows loading or error state. onCreate wires
 * injection, the presenter and two activity-scoped view models, then starts data loads and a
 * version check after a random delay. Back either exits at once, when the activity was opened by
 * one of two intent actions, or shows an exit dialog with a quit recommendation. EventBus
 * subscribers handle tab jumps, sort requests, user, purchase and login-timeout events; onDestroy
 * unregisters them and drops pending delayed work.
 */
package com.lordalia.xiaoy;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.account.AccountManager;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.listener.FocusListenerBinder;
import com.lordalia.xiaoy.listener.LoadingListener;
import com.lordalia.xiaoy.listener.TabBarProvider;
import com.lordalia.xiaoy.event.LoginInfoEvent;
import com.lordalia.xiaoy.event.UserDataEvent;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.lordalia.xiaoy.moduler.Utils.PackageUtils;
import com.lordalia.xiaoy.moduler.dialog.ExitAppDialog;
import com.lordalia.xiaoy.moduler.receiver.AppChangeBroadcaster;
import com.lordalia.xiaoy.moduler.ui.customwidget.NewLoadingDate;
import com.lordalia.xiaoy.ui.a.UpdateManager;
import com.lordalia.xiaoy.ui.activity.BaseActivity;
import com.lordalia.xiaoy.ui.view.UpdateInfoView;
import com.lordalia.xiaoy.ui.presenter.MainPresenter;
import com.lordalia.xiaoy.ui.fragment.ExitAppDialogFragment;
import com.lordalia.xiaoy.ui.fragment.GameVideoFragment;
import com.lordalia.xiaoy.ui.fragment.HomeClassifyFragment;
import com.lordalia.xiaoy.ui.fragment.HomeFragment;
import com.lordalia.xiaoy.ui.fragment.HomeMineFragment;
import com.lordalia.xiaoy.ui.fragment.HomePersonalFragment;
import com.lordalia.xiaoy.ui.fragment.SearchFragment;
import com.lordalia.xiaoy.ui.viewmodules.PublishViewModule;
import com.lordalia.xiaoy.ui.viewmodules.VideoUserViewModel;
import com.lordalia.xiaoy.ui.widget.TabBarItem;
import com.lordalia.xiaoy.ui.widget.TopTabBarLayout;
import com.xy51.libcommon.StatisticsUtils;
import com.xy51.libcommon.entity.YmUser;
import com.xy51.libcommon.entity.eventbus.ChooseFocusPos;
import com.xy51.libcommon.entity.eventbus.MessageEvent;
import com.xy51.libcommon.entity.eventbus.SpecifiedEntry;
import com.xy51.libcommon.entity.feedback.FeedbackResult;
import com.xy51.libcommon.entity.main.QuitRecommend;
import com.xy51.libcommon.entity.recommend.RecommendItem;
import com.xy51.libcommon.entity.update.UpdateInfo;
import com.xy51.libcommon.entity.video.VideoVipData;
import com.xy51.libcommon.event.LoginTimeOutEvent;
import com.xy51.libcommon.event.VideoBuyEvent;
import com.xy51.libcommon.util.BackKeyUtils;

import java.util.List;
import java.util.Random;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Main2Activity extends BaseActivity implements LoadingListener, FocusListenerBinder, TabBarProvider, NewLoadingDate.DataLoadingListener, UpdateInfoView {


    /**
     * Filled by ButterKnife.bind in onCreate, so this and mainLoading are null until then; they
     * are package-private so the generated binding class can assign them.
     */
    @BindView(R.id.main_mine_sdv)
    SimpleDraweeView mainMineSDV;
    @BindView(R.id.main_loading)
    NewLoadingDate mainLoading;

    /**
     * Main-looper handler whose only posted work is the delayed home load; onDestroy clears it.
     */
    private Handler handler;

    /**
     * Null until getComponent().inject(this) runs in onCreate.
     */
    @Inject
    public MainPresenter mainPresenter;

    private TopTabBarLayout tabLayout;

    @Inject
    public ViewModelProvider.Factory viewModelFactory;

    /**
     * Mine, search, personal and video fragments are created on their first tab switch and reused
     * afterwards; classify and choice are created up front in initFragments.
     */
    private HomeMineFragment mineFragment;

    private HomeClassifyFragment classifyFragment;

    private SearchFragment searchFragment;

    private HomeFragment choiceFragment;

    private HomePersonalFragment personalFragment;

    private GameVideoFragment videoFragment;

    private UpdateManager updateManager;

    public PublishViewModule publishViewModule;

    private VideoUserViewModel videoViewModel;

    /**
     * Holds this activity, used as the context for page tracking.
     */
    private Context context;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        handler = new Handler(getMainLooper());
        // On a restore, the activity finishes and relaunches itself with the same intent, yet the
        // rest of onCreate still runs on this instance.
        if (savedInstanceState != null) {
            restartActivity();
        }
        // The layout must be set before ButterKnife.bind can find the views, and injection must
        // come before setView because mainPresenter is null until then.
        setContentView(R.layout.activity_main2);
        ButterKnife.bind(this);
        getComponent().inject(this);

        mainPresenter.setView(this);

        // initFragments must come first: initMainFragment adds choiceFragment and the tab
        // listeners read classifyFragment.
        initFragments();
        initTabs();
        initMainFragment();
        scheduleDelayedLoad();
        updateManager = new UpdateManager(this);
        updateManager.setToastEnabled(false);
        updateManager.setPaused(false);
        // The progress listener is a no-op.
        updateManager.setProgressListener(Main2Activity::onTabPairChanged);
        // Runs after initTabs because both intent actions focus tabs on tabLayout.
        handleIntentAction();
        // Both view models come from the injected factory, are scoped to this activity and follow
        // its lifecycle as observers.
        publishViewModule = ViewModelProviders.of(this, viewModelFactory).get(PublishViewModule.class);
        videoViewModel = ViewModelProviders.of(this, viewModelFactory).get(VideoUserViewModel.class);
        getLifecycle().addObserver(publishViewModule);
        getLifecycle().addObserver(videoViewModel);
        publishViewModule.fetchUserInfo();
        mainPresenter.loadUserInfo();
        mainPresenter.reportStats();
        videoViewModel.uploadRecord();
        videoViewModel.loadVipData();
        videoViewModel.getVipData().observe(this, Main2Activity::onVideoVipResult);
    }

    private static void onVideoVipResult(VideoVipData videoVipData) {
    }

    private void initFragments() {
        classifyFragment = new HomeClassifyFragment();
        choiceFragment = new HomeFragment();
        mainLoading.setDataLoadindListener(this);
        // tabLayout is still null at this point; it is only read when the overlay invokes these
        // callbacks, after initTabs has assigned it.
        mainLoading.setTopTabFocusListener(new TabBarProvider() {
            @Override
            public TabBarItem getFocusView() {
                return tabLayout.getLastItem();
            }

            @Override
            public TopTabBarLayout getTopTabBarLayout() {
                return tabLayout;
            }
        });
    }

    private void initMainFragment() {
        addFragment(R.id.container, choiceFragment);
        // Recording the choice fragment as current lets the first switchFragment call move away
        // from it.
        currentFragment = choiceFragment;
        setDefaultBg();
    }

    private void initTabs() {
        tabLayout = (TopTabBarLayout) findViewById(R.id.tab_layout);
        // Selects the choice tab, matching the fragment added by initMainFragment; it is called
        // before the listener is set, so no switchTab runs for it.
        tabLayout.focusTab(1);
        tabLayout.setOnTabSelectedListener(this::switchTab);
        // Moving focus down from tab 2 or 3 targets that fragment's content view; tabs 0 and 1 and
        // any other view return null.
        tabLayout.setOnFocusDownListener(new TopTabBarLayout.FocusDownListener() {
            @Override
            public View onFocusDown(View view, int index) {
                if (view instanceof TabBarItem) {
                    int tabIndex = ((TabBarItem) view).getIndex();
                    if (tabIndex == 0 || tabIndex == 1) {
                        return null;
                    } else if (tabIndex == 2) {
                        return classifyFragment.getContentView();
                    } else if (tabIndex == 3) {
                        return searchFragment.getContentView();
                    }
                }
                return null;
            }
        });
    }

    /**
     * Hides the overlay first, then maps the index to a fragment and a tracked page name; for
     * example, index 4 creates the personal fragment on its first visit and reuses it later.
     * Indices outside 0..5 only hide the overlay.
     */
    private void switchTab(int index) {
        loadingEnd();
        if (index == 0) {
            if (mineFragment == null) {
                mineFragment = new HomeMineFragment();
            }
            switchFragment(R.id.container, mineFragment);
            StatisticsUtils.trackPage(context, "mine");
        } else if (index == 1) {
            switchFragment(R.id.container, choiceFragment);
            StatisticsUtils.trackPage(context, "choice");
        } else if (index == 2) {
            switchFragment(R.id.container, classifyFragment);
            StatisticsUtils.trackPage(context, "type");
        } else if (index == 3) {
            if (searchFragment == null) {
                searchFragment = new SearchFragment();
            }
            switchFragment(R.id.container, searchFragment);
            StatisticsUtils.trackPage(context, "search");
        } else if (index == 4) {
            if (personalFragment == null) {
                personalFragment = new HomePersonalFragment();
            }
            switchFragment(R.id.container, personalFragment);
            StatisticsUtils.trackPage(context, "personal");
        } else if (index == 5) {
            if (videoFragment == null) {
                videoFragment = new GameVideoFragment();
            }
            switchFragment(R.id.container, videoFragment);
            StatisticsUtils.trackPage(context, "video_choice");
        }
    }

    @Override
    protected void restartActivity() {
        // Finishes and restarts with the intent that launched this instance, so any action and
        // extras are kept.
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    @Override
    public void setFocusListener() {
        // Focus goes back to the most recently focused tab item.
        tabLayout.requestLastItemFocus();
    }

    @Override
    public TabBarItem getFocusView() {
        return tabLayout.getLastItem();
    }

    @Override
    public TopTabBarLayout getTopTabBarLayout() {
        return tabLayout;
    }

    /**
     * Overlay data-loading callback: it only acts while the container shows the mine fragment,
     * which then schedules its own load.
     */
    @Override
    public void loadingDate() {
        if (findFragment(R.id.container) instanceof HomeMineFragment) {
            mineFragment.scheduleLoad();
        }
    }

    @Override
    public void loading() {
        // loading starts the overlay's loading routine, while loadingImmediately goes straight to
        // the animation.
        mainLoading.setVisibility(View.VISIBLE);
        mainLoading.startLoading();
    }

    @Override
    public void loadingImmediately() {
        mainLoading.setVisibility(View.VISIBLE);
        mainLoading.showLoadingAnim();
    }

    /**
     * Shows the error status whether the overlay is hidden or still showing the spinner.
     */
    public void loadingError() {
        // Guards against calls made before the view binding runs.
        if (mainLoading != null) {
            mainLoading.setVisibility(View.VISIBLE);
            mainLoading.stopLoading();
            mainLoading.showStatus();
            mainLoading.invalidate();
            // Making the overlay focusable lets the error status take key focus; loadingEnd clears
            // this again.
            mainLoading.setFocusable(true);
        }
    }

    @Override
    public void loadingEnd() {
        // Only acts while the overlay is visible, so the call at the start of every tab switch
        // does nothing when nothing is loading.
        if (mainLoading != null && mainLoading.getVisibility() == View.VISIBLE) {
            mainLoading.setVisibility(View.GONE);
            mainLoading.stopLoading();
            mainLoading.setFocusable(false);
        }
    }


    @Override
    public void onBackPressed() {
        // BackKeyUtils gets the first chance; when it returns true, the press is consumed.
        if (BackKeyUtils.handleBack(this)) {
            return;
        }
        // When opened through the sorting or search action, back broadcasts an app exit, clears
        // room lists and finishes, with no dialog.
        if (launchedFromIntent) {
            AppChangeBroadcaster.sendExitApp();
            XiaoYApplication.get().clearRoomLists();
            finish();
        } else {
            handleBackExit();
        }
    }

    private void handleBackExit() {
        // A quit recommendation of video type 1 or 2 opens the dialog fragment with the
        // recommendation under "exit_type"; any other type, or no recommendation, falls through to
        // showExitRecommend.
        if (XiaoYApplication.get().getHomePicked() != null && XiaoYApplication.get().getHomePicked().getQuitRecommend() != null) {
            int type = XiaoYApplication.get().getHomePicked().getQuitRecommend().getRecommendVideoType();
            if (type == 1 || type == 2) {
                ExitAppDialogFragment dialogFragment = new ExitAppDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("exit_type", XiaoYApplication.get().getHomePicked().getQuitRecommend());
                dialogFragment.setArguments(bundle);
                dialogFragment.show(getSupportFragmentManager(), "ExitAppDialogFragment");
            } else {
                showExitRecommend();
            }
        } else {
            showExitRecommend();
        }
    }

    /**
     * Set by handleIntentAction for both handled actions and reset in onDestroy.
     */
    private boolean launchedFromIntent = false;

    private void handleIntentAction() {
        String action = getIntent().getAction();
        // An intent with no action opens the activity normally.
        if (TextUtils.isEmpty(action)){
            return;
        }
        if (action.equals("com.lordalia.xiaoy.gameSorting")) {
            launchedFromIntent = true;
            String key = getIntent().getStringExtra("key");
            String name = getIntent().getStringExtra("keyName");
            // With no "key" extra, the flag is still set but no tab changes.
            if (key != null) {
                goToSort(new SpecifiedEntry(key, name));
            }

        } else if (action.equals("com.lordalia.xiaoy.search")) {
            launchedFromIntent = true;
            tabLayout.focusTab(3);
            tabLayout.getLastItem().setFocusedState();
        }
        DebugLog.debugTagged(TAG, "action:" + action);
    }

    @Subscribe
    public void goToSort(SpecifiedEntry entry) {
        if (entry.getLabelId() != null) {
            tabLayout.focusTab(2);
            tabLayout.getLastItem().setFocusedState();
            classifyFragment.setSpecifiedEntry(new SpecifiedEntry(entry.getLabelId(), entry.getLabelName()));
        }
    }

    /**
     * Builds the exit dialog from the quit recommendation, or else from a random home
     * recommendation of type 0; with neither available, the activity just finishes.
     */
    private void showExitRecommend() {
        try {
            ExitAppDialog dialog = new ExitAppDialog(this);
            // The dialog's right button performs the one-key exit.
            dialog.setRightClickListener(v -> onOneKeyExit(dialog, v));
            QuitRecommend recommend = null;
            // A null home-picked object throws here and is logged, which leaves recommend null and
            // falls through to the random path.
            try {
                recommend = XiaoYApplication.get().getHomePicked().getQuitRecommend();
            } catch (NullPointerException e) {
                DebugLog.info("============>>> 退出推荐  空指针 " + e.getCause());
            }
            if (recommend != null) {
                dialog.setRecommend(recommend);
                DebugLog.info("============>>> 退出推荐 url =  " + recommend.getRecommendPicUrl());
            } else {
                if (XiaoYApplication.get().getHomePicked() == null || XiaoYApplication.get().getHomePicked().getRecommend() == null) {
                    finish();
                    return;
                }
                List<RecommendItem> recommendItems = XiaoYApplication.get().getHomePicked().getRecommend();
                boolean isRandom = false;
                for (RecommendItem item : recommendItems) {
                    if (item.getRecommendType() == 0) {
                        isRandom = true;
                        break;
                    }
                }
                // A list with no item of recommendType 0, empty included, closes the activity.
                if (!isRandom) {
                    finish();
                    return;
                }
                // Redraws until it hits an item with recommendType 0. The index is floor(random ×
                // size), always 0..size-1: size 5 and 0.73 give 3.65, so index 3.
                while (isRandom) {
                    //生成随机数
                    double ran = Math.random();
                    int size = recommendItems.size();
                    double postion = ran * size;
                    int i = (int) postion;
                    DebugLog.info("============ >>> 随机数 postition = " + i);
                    // The loop ends because the scan above found at least one type-0 item; each
                    // draw is independent, so with 1 such item among 5, it takes 5 draws on
                    // average.
                    if (recommendItems.get(i).getRecommendType() == 0) {
                        isRandom = false;
                        //设置 默认值
                        recommend = new QuitRecommend();
                        recommend.setTargetId(recommendItems.get(i).getTargetId());
                        recommend.setGameName(recommendItems.get(i).getTargetName());
                        recommend.setRecommendPicUrl(recommendItems.get(i).getRecommendPicUrl());
                        dialog.setRecommend(recommend);
                    }

                }
            }
            dialog.show();
        } catch (Exception e) {
            finish();
            e.printStackTrace();
        }
    }

    /**
     * Broadcasts the app exit, dismisses the dialog, clears room lists and finishes, in that
     * order.
     */
    private void onOneKeyExit(ExitAppDialog dialog, View v) {
        DebugLog.info("one key exit app!...start");
        AppChangeBroadcaster.sendExitApp();
        dialog.dismiss();
        XiaoYApplication.get().clearRoomLists();
        finish();
        DebugLog.info("one key exit app!...end");
    }

    @Subscribe
    public void onEventMainThread(MessageEvent messageEvent) {
        // Only resource messages change the background; the message text is parsed as an integer
        // resource id, so non-numeric text throws NumberFormatException.
        if (messageEvent.isResource()) {
            FrescoUtils.loadResourceId(Integer.valueOf(messageEvent.getMessage()), mainMineSDV);
        }
    }

    public void setDefaultBg() {
        // Used for the initial background; onEventMainThread can later swap it.
        FrescoUtils.loadResourceId(R.drawable.bg_default, mainMineSDV);
    }

    @Subscribe
    public void topJumpSpecifiedTab(ChooseFocusPos pos) {
        // Focuses the requested tab and, if the mine fragment exists, resets its selection.
        tabLayout.focusTab(pos.getPos());
        if (mineFragment != null) {
            mineFragment.resetSelection();
        }
    }


    private static void onTabPairChanged(int oldIndex, int newIndex) {

    }

    public void renderYmUser(YmUser user) {

    }

    private void scheduleDelayedLoad() {
        // The splash load starts at once. nextInt(4) gives 0..3, so the delay is 4..7 seconds; a
        // draw of 2 gives 6000 ms before loadHomeData.
        mainPresenter.loadSplash();
        int delay = new Random().nextInt(4) + 4;
        handler.postDelayed(this::onDelayElapsed, delay * 1000);
    }

    private void onDelayElapsed() {
        loadHomeData();
    }

    private void loadHomeData() {
        // Sends the installed version code to the presenter; renderUpdateInfo hands any update
        // info to the update manager.
        mainPresenter.checkNewVersion(PackageUtils.getAppVersionCode(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending delayed home load so it cannot fire after destruction; the flag
        // reset and update-manager release follow.
        handler.removeCallbacksAndMessages(null);
        launchedFromIntent = false;
        updateManager.release();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    public void renderNewGameCountString(String newText) {

    }

    public void renderFeedbackData(FeedbackResult feedbackResult) {

    }

    @Override
    public void renderUpdateInfo(UpdateInfo info) {
        updateManager.showUpdateInfo(info);
    }

    public void renderKKVideoUpdate() {
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserChange(UserDataEvent event) {
        tabLayout.setUserInfo(event.getUserData());
        videoViewModel.loadVipData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoBuyChange(VideoBuyEvent event) {
        videoViewModel.loadVipData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginTimeOut(LoginTimeOutEvent event) {
        // Starts a fresh Main2Activity and then logs out; this instance is not finished here.
        Intent intent = new Intent();
        intent.setClass(this, Main2Activity.class);
        startActivity(intent);
        AccountManager.logout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChange(LoginInfoEvent loginInfoEvent) {
    }
}
