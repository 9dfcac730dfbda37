/*
 * Lists the user's installed apps in a two-row vertical grid and lets several be uninstalled at
 * once. The first press on the bordered button turns on select mode and shows check boxes. While
 * it is on, addSelectApp, removeSelectApp and isSelectAppsContains keep selectedApps up to date.
 * The next press opens a confirmation dialog whose delete action passes that list to
 * AppManager.uninstallAll. Dismissing the dialog, or pressing Back in select mode, leaves select
 * mode and clears the selection. Local broadcasts reload the list when apps change and refresh the
 * title bar's storage figures when storage is mounted or removed, or the default directory
 * changes.
 */
package com.lordalia.xiaoy.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.adapter.AppFileAdapter;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.mgr.AppManager;
import com.lordalia.xiaoy.mgr.domain.AppSummary;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.lordalia.xiaoy.moduler.dialog.TipDialog;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderLayout;
import com.lordalia.xiaoy.moduler.ui.customwidget.DownLoadButton;
import com.lordalia.xiaoy.moduler.ui.customwidget.DownloadTopTitleBar;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.HorizontalGridView;
import com.lordalia.xiaoy.revised.utils.EventPoster;
import com.lordalia.xiaoy.ui.widget.EmptyView;
import com.xy51.libcommon.StatisticsUtils;
import com.xy51.libcommon.base.animator.ListItemAnimator;
import com.xy51.libcommon.util.BottomSpaceDecoration;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * @description 应用卸载
 */
public class AppUninstallActivity extends BaseActivity {

    public static final String TAG = AppUninstallActivity.class.getSimpleName();
    @BindView(R.id.uninstall_btnAppRemove)
    DownLoadButton uninstallBtnAppRemove;//多选卸载按钮
    @BindView(R.id.uninstall_bl)
    BorderLayout uninstallBl;
    private AppFileAdapter appAdapter;
    private List<AppSummary> appList;//当前应用列表
    private boolean selectMode = false;//选中模式
    private List<AppSummary> selectedApps = new ArrayList<>();//选中的应用
    @BindView(R.id.mRecyclerView)
    HorizontalGridView mRecyclerView;
    @BindView(R.id.topTitleBar)
    DownloadTopTitleBar topTitleBar;
    @BindView(R.id.uninstall_empty_view)
    EmptyView uninstallEmptyView;
    /**
     * Rebuilds the list on every app-change broadcast and debounces the storage refresh. A pending
     * refreshRunnable is removed before a new one is posted, so with a single application handler
     * a burst of broadcasts less than one second apart gives one title-bar update, one second
     * after the last broadcast.
     */
    private BroadcastReceiver appChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 重新加载应用列表，并延迟刷新存储信息
            loadApps();
            XiaoYApplication.get().getHandler().removeCallbacks(refreshRunnable);
            XiaoYApplication.get().getHandler().postDelayed(refreshRunnable, 1000);
        }
    };
    /**
     * Mount and default-directory changes refresh the storage info with no path. Removal passes
     * the path from the BROADCAST_PARAMT_1 extra. All three branches pass true as the first
     * argument.
     */
    private BroadcastReceiver deviceMountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (DebugLog.enabled) {
                DebugLog.info("deviceMountChangedReceiver onReceive" + " :" + intent.getAction());
            }
            if (intent.getAction().equals("ACTION_DEVICE_MOUNTED")) {
                topTitleBar.updateStorageInfo(true, null);
            } else if (intent.getAction().equals("ACTION_DEVICE_REMOVE")) {
                String path = intent.getStringExtra("BROADCAST_PARAMT_1");
                topTitleBar.updateStorageInfo(true, path);
            } else if (intent.getAction().equals("ACTION_DEF_DIR_CHANGED")) {
                topTitleBar.updateStorageInfo(true, null);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_app_uninstall);
        ButterKnife.bind(this);
        // ButterKnife.bind must come first because initRecyclerView and loadApps use the bound
        // views. Receivers are registered last, once the grid and its adapter exist.
        initRecyclerView();
        //初始化当前应用列表
        loadApps();
        //初始化广播接收器等
        registerReceivers();
    }

    //初始化列表及按钮事件
    private void initRecyclerView() {
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setClipChildren(false);
        mRecyclerView.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setItemAnimator(new ListItemAnimator());
        // Adds 60 dp of bottom spacing, converted to pixels for this screen by AutoSizeUtils.
        mRecyclerView.addItemDecoration(new BottomSpaceDecoration(AutoSizeUtils.dp2px(this, 60.0F)));
        mRecyclerView.setNumRows(2);
        mRecyclerView.requestFocus();
        topTitleBar.updateStorageInfo(true, null);

        uninstallBl.setOnClickListener(this::onRemoveClick);
        uninstallBl.setOnFocusChangeListener(this::onFocusChange);
        uninstallEmptyView.setOnNextListener(this::onEmptyViewNext);


    }

    /**
     * Works in two phases. The first click turns on select mode, relabels the button "completed"
     * and shows check boxes. Every later click asks for confirmation. del_batch_del records the
     * selection size at the time of the click, for example "3". del_batch_del_click is tracked on
     * every click in either phase.
     */
    private void onRemoveClick(View view) {
        if (!selectMode) {
            selectMode = true;
            uninstallBtnAppRemove.setText(R.string.completed);
            if (appAdapter != null) {
                appAdapter.showCheckBoxes();//选中模式展示选框
            }
        } else {
            confirmUninstall(selectedApps);
            StatisticsUtils.trackEvent(this, "del_batch_del", String.valueOf(selectedApps.size()));
        }
        StatisticsUtils.trackEvent(this, "del_batch_del_click");
    }

    /**
     * Focus on the border layout drives both the button's text colour and the border's visibility.
     */
    private void onFocusChange(View view, boolean hasFocus) {
        uninstallBtnAppRemove.setFocusTextColor(hasFocus);
        setBorderSelected(hasFocus);
    }

    /**
     * The empty view's next action posts focus position 1 and closes this screen.
     */
    private void onEmptyViewNext() {
        EventPoster.postChooseFocusPos(1);
        finish();
    }


    private void setBorderSelected(boolean selected) {
        if (selected) {
            uninstallBl.showBorder();
        } else {
            uninstallBl.hideBorder();
        }
    }

    /**
     * 获取列表内容，更新recyclerview,装载编辑
     */
    private void loadApps() {
        // Each call fetches a fresh list and builds a new adapter, which replaces any adapter that
        // was showing check boxes. selectMode and selectedApps are left as they are.
        appList = AppManager.getInstance().getUserApps();
        if (appList.size() == 0) {
            // With no apps, the grid and button are hidden and appAdapter keeps whatever adapter
            // it held before.
            showEmptyState();
            return;
        }
        uninstallEmptyView.setVisibility(View.GONE);
        uninstallBl.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
        appAdapter = new AppFileAdapter(this, appList);
        mRecyclerView.setAdapter(appAdapter);

    }

    private void showEmptyState() {
        // INVISIBLE keeps the button's layout space, while the grid is removed from layout with
        // GONE.
        uninstallBl.setVisibility(View.INVISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        uninstallEmptyView.show();
    }

    /**
     * 是否是选择状态
     */
    public boolean isSelectModel() {
        return selectMode;
    }

    /**
     * Backed by an ArrayList, so duplicates are not filtered: adding the same app twice stores it
     * twice, and removeSelectApp drops only the first match.
     */
    public void addSelectApp(AppSummary appSummary) {
        selectedApps.add(appSummary);
    }

    public void removeSelectApp(AppSummary appSummary) {
        selectedApps.remove(appSummary);
    }

    public boolean isSelectAppsContains(AppSummary appSummary) {
        return selectedApps.contains(appSummary);
    }

    /**
     * An empty selection only shows a toast, so select mode stays on and no dialog opens. The
     * dismiss listener leaves select mode whenever the dialog is dismissed.
     */
    private void confirmUninstall(List<AppSummary> apps) {
        if (apps == null || apps.size() == 0) {
            CustomToast.getInstance(this).showRes(R.string.notes_nothing_selected);
            return;
        }

        TipDialog tipDialog = new TipDialog(this);
        tipDialog.setContent("您确定卸载所选应用?");
        tipDialog.setDeleteText("卸载");
        tipDialog.setThinkAgainText("取消");
        tipDialog.setDeleteClickListener(view -> uninstallApps(apps, view));
        tipDialog.setOnDismissListener(this::onConfirmDismiss);
        tipDialog.show();
    }

    /**
     * apps is the activity's own selectedApps list, not a copy, so it is the same object that
     * exitSelectMode later clears.
     */
    private static void uninstallApps(List apps, View view) {
        AppManager.getInstance().uninstallAll(apps);
    }

    private void onConfirmDismiss(DialogInterface di) {
        exitSelectMode();
    }

    // ////////////////////////////////////////生命周期相关///////////////////////////////////////////
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In select mode, Back only leaves select mode and consumes the key. Otherwise it finishes
        // the activity and still passes the key to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (selectMode) {
                exitSelectMode();
                return true;
            } else {
                finish();
            }
        } else {
            // DPAD_DOWN from the focused button moves focus into the grid.
            if (uninstallBl.isFocused() && KeyEvent.KEYCODE_DPAD_DOWN == keyCode) {
                mRecyclerView.requestFocus();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending refreshRunnable stops a delayed refresh from touching the title bar
        // after destroy.
        unregisterReceivers();
        XiaoYApplication.get().getHandler().removeCallbacks(refreshRunnable);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so outside select mode nothing happens here. Finishing on Back is
        // done in onKeyDown instead.
        if (selectMode) {
            exitSelectMode();
        }
    }

    private void exitSelectMode() {
        selectMode = false;
        uninstallBtnAppRemove.setText(R.string.multi_uninstall);
        selectedApps.clear();

        if (appAdapter != null) {
            appAdapter.hideCheckBoxes();
        }
        // If the button held focus, focus returns to the grid.
        if (uninstallBl.isFocused()) {
            mRecyclerView.requestFocus();
        }
    }


    /**
     * 注册广播接收器
     */
    private void registerReceivers() {
        // 应用变更
        IntentFilter appFilter = new IntentFilter();
        // These are plain action strings delivered through the application's local receiver
        // registration. They must match the actions the senders use.
        appFilter.addAction("ACTION_APP_CHANGED");
        XiaoYApplication.get().registerLocalReceiver(appFilter, appChangedReceiver);
        // 设备变更
        IntentFilter deviceMountfilter = new IntentFilter();
        deviceMountfilter.addAction("ACTION_DEVICE_MOUNTED");
        deviceMountfilter.addAction("ACTION_DEVICE_REMOVE");
        deviceMountfilter.addAction("ACTION_DEF_DIR_CHANGED");
        XiaoYApplication.get().registerLocalReceiver(deviceMountfilter, deviceMountReceiver);
    }

    /**
     * 和注册相对应，销毁广播接收器相关列表
     */
    private void unregisterReceivers() {
        XiaoYApplication.get().unregisterLocalReceiver(appChangedReceiver);
        unregisterDeviceMountReceiver();
    }

    private void unregisterDeviceMountReceiver() {
        XiaoYApplication.get().unregisterLocalReceiver(deviceMountReceiver);
    }

    /**
     * One runnable instance is reused so that removeCallbacks can match the one already posted.
     */
    Runnable refreshRunnable = this::refreshTitleBar;

    private void refreshTitleBar() {
        topTitleBar.updateStorageInfo(true, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs AppManager.processPending each time the screen comes back to the foreground.
        AppManager.getInstance().processPending();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

}
