/*
 * Shows the installed games read from the local database in a horizontal grid, ending in a
 * placeholder entry, with a bottom row that opens the download, package, uninstall, settings and
 * feedback screens. Loads are debounced: setupView shows the host loading indicator and schedules
 * LoadGamesTask one second later, and each newer request cancels a pending one. A local broadcast
 * receiver reloads the list on app changes and records the position of an uninstalled package. The
 * game list is a static field that is filled in place, after which the adapter is notified.
 */
package com.lordalia.xiaoy.ui.fragment;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.adapter.MineAdapter;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.database.DatabaseUtil;
import com.lordalia.xiaoy.di.component.UiInjector;
import com.lordalia.xiaoy.listener.FocusChildListener;
import com.lordalia.xiaoy.listener.FocusListenerBinder;
import com.lordalia.xiaoy.listener.FocusSearchListener;
import com.lordalia.xiaoy.listener.LoadingListener;
import com.lordalia.xiaoy.listener.TabBarProvider;
import com.lordalia.xiaoy.moduler.receiver.AppChangeBroadcaster;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.HorizontalGridView;
import com.lordalia.xiaoy.revised.StringConstants;
import com.lordalia.xiaoy.revised.utils.ActivityNavigator;
import com.lordalia.xiaoy.revised.utils.NetworkUtils2;
import com.lordalia.xiaoy.ui.activity.ApkInstallActivity;
import com.lordalia.xiaoy.ui.activity.AppUninstallActivity;
import com.lordalia.xiaoy.ui.activity.DownloadActivity;
import com.lordalia.xiaoy.ui.activity.FeedBackActivity;
import com.lordalia.xiaoy.ui.activity.SettingActivity;
import com.lordalia.xiaoy.ui.viewmodules.HomeMineViewModel;
import com.lordalia.xiaoy.ui.widget.HomeTabBottomLayout;
import com.lordalia.xiaoy.ui.widget.TabBottomItem;
import com.xy51.libcommon.StatisticsUtils;
import com.xy51.libcommon.entity.mine.GameItem;
import com.xy51.libcommon.util.Validatable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class HomeMineFragment extends BaseFragment implements Validatable {

    /**
     * Static, so it outlives this fragment. LoadGamesTask clears and refills it in place, keeping
     * the same list object that the adapter was given.
     */
    public static List<GameItem> gameItems = new ArrayList<>();

    /**
     * Posts on the looper of the thread that creates the fragment and delays loads.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler();

    @Inject
    public ViewModelProvider.Factory viewModelFactory;
    FocusSearchListener viewFocusListener = (focused, direction) -> {
        return handleFocusSearch(focused, direction);
    };
    @BindView(R.id.homeMineCL)
    ConstraintLayout homeMineCL;
    @BindView(R.id.homeMineRV)
    HorizontalGridView homeMineRV;
    /**
     * Given to the adapter; handleFocusChange does nothing with the event.
     */
    private FocusChildListener buttonFocusListener = (button, hasFocus) -> {
        handleFocusChange(button, hasFocus);
    };
    @BindView(R.id.homeButtomLayout)
    HomeTabBottomLayout homeButtomLayout;
    Unbinder unbinder;
    /**
     * -1 means no selection. The receiver sets it to an uninstalled package's index, and
     * onPostExecute clamps it to the last index. The adapter receives its value only once, at
     * construction.
     */
    int selectedPosition = -1;
    /**
     * A single Runnable instance, so removeCallbacks can find and cancel a pending load.
     */
    Runnable loadRunnable = () -> startLoadGames();
    private View rootView;
    private MineAdapter mineAdapter;
    private LoadingListener loadingHost;
    private HomeMineViewModel viewModel;
    private TabBarProvider focusViewProvider;
    private FocusListenerBinder focusListenerHost;
    private BroadcastReceiver receiver = new BroadcastReceiver() { // 游戏变更广播
        @Override
        public void onReceive(Context context, Intent intent) {
            DebugLog.debug("MineFragment.receiver :"+intent.getAction());
            // An app change reloads the list through setupView and its one-second delay.
            if (TextUtils.equals(intent.getAction(), "ACTION_APP_CHANGED")) {
                setupView();
            }else if (TextUtils.equals(intent.getAction(), "action_app_uninstall")) {
                String packageName = intent.getStringExtra("packageName");
                // An empty package name returns early when only one item exists. Otherwise the
                // first item whose package matches becomes selectedPosition, and with no match the
                // position stays unchanged.
                if (TextUtils.isEmpty(packageName)) {
                    if (gameItems.size() == 1) {
                        return;
                    }
                }
                for (int i = 0; i < gameItems.size(); i++) {
                    if (TextUtils.equals(packageName, gameItems.get(i).getPackageName())) {
                        selectedPosition = i;
                        break;
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
    }

    @Override
    public void setupView() {
        // Called from onViewCreated and on app-change broadcasts. The indicator shows at once, and
        // LoadGamesTask hides it when done.
        if (loadingHost != null) {
            loadingHost.loadingImmediately();
        }
        scheduleLoad();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof FocusListenerBinder) {
            focusListenerHost = (FocusListenerBinder) context;
        }
        if (context instanceof TabBarProvider) {
            focusViewProvider = (TabBarProvider) context;
        }
        if (context instanceof LoadingListener){
            loadingHost = (LoadingListener)context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // rootView is kept across view recreation. Only the first call inflates, injects, creates
        // the view model and registers the receiver. Later calls only rebind, because
        // onDestroyView unbinds.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_mine, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            getComponent2(UiInjector.class).inject(this);
            getComponent2(UiInjector.class).inject(this);
            // viewModelFactory must already be injected here. The view model then observes this
            // fragment's lifecycle.
            viewModel = ViewModelProviders.of(this, viewModelFactory).get(HomeMineViewModel.class);
            getLifecycle().addObserver(viewModel);
            initListeners();
            initRecyclerView();
        } else {
            unbinder = ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    private void initRecyclerView() {
        IntentFilter intentFilter = new IntentFilter();
        // The receiver is registered here, once per fragment instance.
        intentFilter.setPriority(200);
        intentFilter.addAction("ACTION_APP_CHANGED");
        intentFilter.addAction("action_app_uninstall");
        XiaoYApplication.get().registerLocalReceiver(intentFilter, receiver);
        homeMineRV.setFocusable(true);
        // The adapter gets the shared static list and the current selectedPosition.
        mineAdapter = new MineAdapter(buttonFocusListener, getActivity(), gameItems, true, selectedPosition);
        homeMineRV.setAdapter(mineAdapter);
        homeMineRV.setVisibility(View.VISIBLE);
        homeMineRV.setOnFocusSearchListener(viewFocusListener);

        homeButtomLayout.setOnItemClickListener((view, index) -> {
            // The bottom item's index picks the screen: 0 download, 1 package install, 2
            // uninstall, 3 settings, 4 feedback. Each first logs a statistics event, and any other
            // index does nothing.
            switch (index) {
                case 0:
                    StatisticsUtils.onEvent(getContext(), "mine_download");
                    ActivityNavigator.getInstance().openActivity(getActivity(), DownloadActivity.class, "toptitle_download_click");
                    break;
                case 1:
                    StatisticsUtils.onEvent(getContext(), "mine_package");
                    ActivityNavigator.getInstance().openActivity(getActivity(), ApkInstallActivity.class, "toptitle_apk_click");
                    break;
                case 2:
                    StatisticsUtils.onEvent(getContext(), "mine_del");
                    ActivityNavigator.getInstance().openActivity(getActivity(), AppUninstallActivity.class, "toptitle_app_click");
                    break;
                case 3:
                    StatisticsUtils.onEvent(getContext(), "mine_set");
                    ActivityNavigator.getInstance().openActivity(getActivity(), SettingActivity.class, "toptitle_setting_click");
                    break;
                case 4:
                    StatisticsUtils.onEvent(getContext(), "mine_feedback");
                    ActivityNavigator.getInstance().openActivity(getActivity(), FeedBackActivity.class, "toptitle_feedback_click");
                    break;
            }
        });
    }

    private void initListeners() {

    }

    /**
     * 列表项焦点变化回调，当前不做处理
     *
     * @param v
     * @param hasFocus
     */
    private static void handleFocusChange(View v, boolean hasFocus) {
    }

    private View handleFocusSearch(View focused, int direction) {
        // Up from a list item (a RelativeLayout) scrolls back to the first item and hands focus to
        // the host tab bar. Down always goes to the first bottom item, and Left on the grid itself
        // keeps focus there. Every other case returns null.
        if (direction == View.FOCUS_UP && (focused instanceof RelativeLayout)) {
            resetSelection();
            return focusViewProvider.getFocusView();
        } else if (direction == View.FOCUS_DOWN) {
            return homeButtomLayout.getFirstItem();
        } else if (direction == View.FOCUS_LEFT && (focused instanceof HorizontalGridView)) {
            return focused;
        }
        return null;
    }

    @Override
    public boolean isValid() {
        // From a bottom item, focus returns to the game list scrolled to its start, or goes to the
        // host when the list is GONE. From a list item, the list scrolls to its start and the host
        // takes focus. Anything else returns false.
        if ((homeMineCL.getRootView().findFocus() instanceof TabBottomItem)) {//个人区首页向上时焦点显示
            if (homeMineRV.getVisibility() == View.GONE) {
                focusListenerHost.setFocusListener();
                return true;
            }
            resetSelection();
            homeMineRV.requestFocus();
            return true;
        }else if ((homeMineCL.getRootView().findFocus() instanceof RelativeLayout)){//个人中心布局
            resetSelection();
            focusListenerHost.setFocusListener();
            return true;
        }

        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupView();

    }

    public void scheduleLoad() {
        // Debounces loads: each call drops the pending load and restarts the one-second wait.
        // Example: three calls within a second produce one load, one second after the last call.
        handler.removeCallbacks(loadRunnable);
        handler.postDelayed(loadRunnable, 1000);
    }

    private void startLoadGames() {
        // AsyncTask reads the database on a background thread and applies the result on the main
        // thread.
        new LoadGamesTask().execute();
    }

    private void addPlaceholderItem(List<GameItem> list) {
        // Builds an entry with the game id from StringConstants.encodedText and two drawable
        // resource URIs as its images. It is appended after every load.
        GameItem item = new GameItem();
        item.setGameId(StringConstants.encodedText);
        item.setIconUrlExtend(NetworkUtils2.getResourceUri(getContext(), R.drawable.bg_default_add_game).toString());
        item.setGameImage(NetworkUtils2.getResourceUri(getContext(), R.drawable.icon_mine_game).toString());
        list.add(item);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void resetSelection() {
        // Scrolls the grid smoothly back to position 0.
        homeMineRV.setSelectedPositionSmooth(0);

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the kept rootView so a later onCreateView can return it to a new container,
        // then clears the bindings.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        parent.removeView(rootView);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        // Drops the receiver that initRecyclerView registers once for this fragment, then cancels a
        // pending load, so neither a broadcast nor a load can run after destruction.
        XiaoYApplication.get().unregisterLocalReceiver(receiver);
        handler.removeCallbacks(loadRunnable);
        super.onDestroy();
    }

    private class LoadGamesTask extends AsyncTask<Void, Void, List<GameItem>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<GameItem> doInBackground(Void... params) {
            return DatabaseUtil.getInstance(XiaoYApplication.get()).getInstalledGames();
        }

        @Override
        protected void onPostExecute(List<GameItem> games) {
            super.onPostExecute(games);
            // The result is dropped when the view is unbound, for example after onDestroyView, and
            // the static list is then left unchanged.
            if (homeMineRV == null) {
                return;
            }
            DebugLog.info("==============>>> MineFragment 从数据库获取 " + " mGames = " + games.size());
            // clear and addAll keep the same list object that the adapter holds.
            gameItems.clear();
            gameItems.addAll(games);

            homeMineRV.setVisibility(View.VISIBLE);
            // Clamps selectedPosition into the new list. Example: 5 games with selectedPosition 7
            // gives 4, and an empty list gives -1.
            if (selectedPosition >= gameItems.size()) {
                selectedPosition = gameItems.size() - 1;
            }
            mineAdapter.notifyDataSetChanged();
            AppChangeBroadcaster.sendMineFragmentHasContent();
            if (loadingHost != null) {
                loadingHost.loadingEnd();
            }
            // The placeholder goes after the real games, so it is always the last entry.
            addPlaceholderItem(gameItems);
        }
    }
}
