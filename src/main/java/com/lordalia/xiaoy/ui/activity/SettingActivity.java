/*
 * Builds a settings screen as a VerticalGridView of pre-built SettingItemWidget rows: default
 * storage path, two on/off preferences, an update check, logout and an about entry. initViews
 * fixes the row list once in onCreate. Which rows exist depends on XiaoYApplication's channel flag
 * and on whether AccountManager holds user data. The two preferences are cached in fields,
 * reloaded from PreferenceHelper by refreshStorageInfo on each resume and on a device-mounted
 * local broadcast, and written back whenever a switch or row toggles. Update checks go through
 * VersionCheckPresenter, whose updateInfo callback hands the result to UpdateManager, and a
 * login-status LiveData closes the screen when it reports true.
 */
package com.lordalia.xiaoy.ui.activity;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.StatFs;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.AppConstants;
import com.lordalia.xiaoy.account.AccountManager;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.lordalia.xiaoy.moduler.Utils.FileUtils;
import com.lordalia.xiaoy.moduler.Utils.ImageUtils;
import com.lordalia.xiaoy.moduler.Utils.PackageUtils;
import com.lordalia.xiaoy.moduler.dialog.TipDialog;
import com.lordalia.xiaoy.moduler.ui.customwidget.SettingItemWidget;
import com.lordalia.xiaoy.moduler.ui.customwidget.TVSwitch;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.VerticalGridView;
import com.lordalia.xiaoy.revised.utils.ActivityNavigator;
import com.lordalia.xiaoy.ui.a.UpdateManager;
import com.lordalia.xiaoy.ui.presenter.LoginPresenter;
import com.lordalia.xiaoy.ui.presenter.VersionCheckPresenter;
import com.lordalia.xiaoy.ui.view.UpdateView;
import com.xy51.libcommon.StatisticsUtils;
import com.xy51.libcommon.entity.update.UpdateInfo;
import com.xy51.libcommon.util.BottomSpaceDecoration;
import com.xy51.libcommon.util.PreferenceHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class SettingActivity extends BaseActivity implements UpdateView {
    private VerticalGridView settingList;
    private List<SettingItemWidget> settingItems;

    SettingItemWidget storageItem;
    SettingItemWidget videoItem;
    SettingItemWidget autoDeleteItem;
    SettingItemWidget updateItem;
    SettingItemWidget logoutItem;
    /**
     * Stays null when the channel flag is set; onItemClick's identity comparison with it is then
     * simply false.
     */
    SettingItemWidget aboutItem;

    private TextView defaultStorageText;
    private TextView defaultStorageDescText;
    private TextView storagePathText;
    private TextView storageSpaceText;

    private TextView autoPlayVideoText;
    private TextView autoPlayVideoDescText;

    private TextView autoDeleteGameText;
    private TextView autoDeleteGameDescText;
    private TVSwitch autoPlayVideoSwitch;
    private TVSwitch autoDeleteGameSwitch;
    private TextView updateText;
    private TextView updateTipText;
    /**
     * Cached copies of the "state_auto_play_video" and "state_auto_delete_game" preferences, which
     * default to true when nothing is stored.
     */
    private boolean autoPlayVideo;
    private boolean autoDeleteGame;
    private RelativeLayout progressLayout;
    private TextView progressText;
    private ProgressBar progressBar;
    /**
     * Set by checkUpdate and cleared only when updateInfo arrives, so clicks made while a check is
     * pending do not start another one.
     */
    private boolean updateChecking;
    private UpdateManager updateDialogHelper;

    private TextView aboutText;
    private TextView aboutTipText;

    /**
     * Both presenters are filled by getComponent().inject(this) in onCreate and must not be
     * touched before that call.
     */
    public VersionCheckPresenter settingPresenter;
    public LoginPresenter loginPresent;

    /**
     * Shows the progress block on the first call, then writes the percentage into the text and the
     * bar; exactly 100 hides it again, e.g. 42 shows "进度：42%" with the bar at 42, and 100 sets the
     * layout to GONE.
     */
    private void updateProgress(int progress) {
        if (progressLayout.getVisibility() != View.VISIBLE)
            progressLayout.setVisibility(View.VISIBLE);
        String progress_string = "进度：" + progress + "%";
        progressText.setText(progress_string);
        progressBar.setProgress(progress);
        if (progress == 100) {
            progressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // Injection has to come first because the next line and the observe call at the end use
        // the injected presenters.
        getComponent().inject(this);
        settingPresenter.setView(this);
        // Both actions are registered on the application's local receiver, but onReceive acts only
        // on ACTION_DEVICE_MOUNTED.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_DEVICE_MOUNTED");
        intentFilter.addAction("new_version_download_action");
        XiaoYApplication.get().registerLocalReceiver(intentFilter, storageReceiver);
        initViews();
        // Created after initViews because its progress callback ends in updateProgress, which
        // needs the progress views found there.
        updateDialogHelper = new UpdateManager(this);
        updateDialogHelper.setProgressListener((status, progress) -> onDownloadProgress(status, progress));
        // The observer is tied to this activity's lifecycle, so it stops when the screen is
        // destroyed.
        loginPresent.getLoginStatus().observe(this, state -> onLoginStateChanged(state));
    }

    private void onDownloadProgress(int status, int progress) {
        updateProgress(status);
    }

    private void onLoginStateChanged(Boolean state) {
        // Checks for null before unboxing; null or false keeps the screen open.
        if (state != null && state) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the path, free space and switch labels reflect preferences
        // changed while another screen was on top.
        refreshStorageInfo();
    }

    @Override
    public void onDestroy() {
        // Any exception from unregistering is printed and swallowed so that super.onDestroy and
        // the UpdateManager release still run.
        try {
            XiaoYApplication.get().unregisterLocalReceiver(storageReceiver);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        super.onDestroy();
        updateDialogHelper.release();
    }

    private BroadcastReceiver storageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("ACTION_DEVICE_MOUNTED")) {
                refreshStorageInfo();
            }
        }
    };

    /**
     * Reads "default_location"; when it is empty or missing, falls back to AppConstants.basePath
     * and saves that value, so later reads find a path. Free and total space are shown only for an
     * existing, writable directory; otherwise the fixed removed-device text is shown.
     */
    private void refreshStorageInfo() {
        String storagePath = PreferenceHelper.getInstance(this).getString("default_location", null);

        if (TextUtils.isEmpty(storagePath)) {
            storagePath = AppConstants.basePath;
            PreferenceHelper.getInstance(this).setString("default_location", storagePath);
        }
        storagePathText.setText(storagePath);
        File file = new File(storagePath);
        if (file.exists() && file.isDirectory() && file.canWrite()) {
            StatFs statFs = new StatFs(file.getPath());
            // Sizes are block products computed in long, e.g. 4096-byte blocks with 1,000,000
            // available gives 4,096,000,000 bytes free, which would overflow an int.
            long blockSize = statFs.getBlockSize();
            long availableBlocks = statFs.getAvailableBlocks();
            long blockCount = statFs.getBlockCount();
            storageSpaceText.setText("(剩余" + ImageUtils.formatSize(availableBlocks * blockSize) + ")共" + ImageUtils.formatSize(blockCount * blockSize));
        } else {
            storageSpaceText.setText("存储设备已拔出");
        }

        autoPlayVideo = PreferenceHelper.getInstance(this).getBoolean("state_auto_play_video", true);
        autoDeleteGame = PreferenceHelper.getInstance(this).getBoolean("state_auto_delete_game", true);
        // Only the switch labels are set here; the switches' select listeners are not part of this
        // refresh.
        if (autoPlayVideo) {
            autoPlayVideoSwitch.setText("开");
        } else {
            autoPlayVideoSwitch.setText("关");
        }
        if (autoDeleteGame) {
            autoDeleteGameSwitch.setText("开");
        } else {
            autoDeleteGameSwitch.setText("关");
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void initViews() {
        settingList = (VerticalGridView) findViewById(R.id.recyclerView);
        settingItems = new ArrayList<>();
        // Five rows are always created; the about row is added below only when the channel flag is
        // false.
        storageItem = new SettingItemWidget(this);
        videoItem = new SettingItemWidget(this);
        autoDeleteItem = new SettingItemWidget(this);
        updateItem = new SettingItemWidget(this);
        logoutItem = new SettingItemWidget(this);

        storageItem.setOnClickListener(itemClickListener);
        videoItem.setOnClickListener(itemClickListener);
        autoDeleteItem.setOnClickListener(itemClickListener);
        updateItem.setOnClickListener(itemClickListener);
        logoutItem.setOnClickListener(itemClickListener);

        settingItems.add(storageItem);
        settingItems.add(videoItem);
        settingItems.add(autoDeleteItem);
        settingItems.add(updateItem);
        boolean flag = XiaoYApplication.isXielvAndTclAndHWAndHXAndSFGJ();
        if (!flag) {
            aboutItem = new SettingItemWidget(this);
            aboutItem.setOnClickListener(itemClickListener);
        }
        // Final order is storage, video, auto-delete, update, then logout if a user is logged in,
        // then about if the flag is false; the logout layout is inflated only in that case.
        if (AccountManager.getInstance().getUserData() != null) {
            settingItems.add(logoutItem);
            getLayoutInflater().inflate(R.layout.view_setting_logout, logoutItem.getContainer());
        }
        if (!flag) {
            settingItems.add(aboutItem);
        }

        // Layouts must be inflated into each row's container before the findViewById calls below,
        // which would otherwise find nothing.
        getLayoutInflater().inflate(R.layout.view_setting_storage, storageItem.getContainer());
        getLayoutInflater().inflate(R.layout.view_setting_video, videoItem.getContainer());
        getLayoutInflater().inflate(R.layout.view_settiing_autodelete, autoDeleteItem.getContainer());
        getLayoutInflater().inflate(R.layout.view_setting_update, updateItem.getContainer());
        if (!flag) {
            getLayoutInflater().inflate(R.layout.view_setting_about, aboutItem.getContainer());
        }


        defaultStorageText = (TextView) storageItem.findViewById(R.id.tv_default_storage);
        defaultStorageDescText = (TextView) storageItem.findViewById(R.id.tv_default_storage_desc);
        storagePathText = (TextView) storageItem.findViewById(R.id.tv_storage);
        storageSpaceText = (TextView) storageItem.findViewById(R.id.tv_storage_space);

        autoPlayVideoText = (TextView) videoItem.findViewById(R.id.tv_auto_play_video);
        autoPlayVideoDescText = (TextView) videoItem.findViewById(R.id.tv_auto_play_video_desc);
        autoPlayVideoSwitch = (TVSwitch) videoItem.findViewById(R.id.tv_auto_play_video_state);

        autoDeleteGameText = (TextView) autoDeleteItem.findViewById(R.id.tv_auto_delete_game);
        autoDeleteGameDescText = (TextView) autoDeleteItem.findViewById(R.id.tv_auto_delete_game_desc);
        autoDeleteGameSwitch = (TVSwitch) autoDeleteItem.findViewById(R.id.tv_auto_delete_game_state);

        updateText = (TextView) updateItem.findViewById(R.id.tv_update);
        updateTipText = (TextView) updateItem.findViewById(R.id.tv_update_tip);
        progressLayout = (RelativeLayout) updateItem.findViewById(R.id.rlProgress);
        progressText = (TextView) updateItem.findViewById(R.id.tvProgress);
        progressBar = (ProgressBar) updateItem.findViewById(R.id.progressBar);

        if (!flag) {
            aboutText = (TextView) aboutItem.findViewById(R.id.tv_about);
            aboutTipText = (TextView) aboutItem.findViewById(R.id.tv_about_tip);
        }

        // Must follow the lookups above because it configures the two TVSwitch fields found there.
        setupSwitches();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setAutoMeasureEnabled(true);
        settingList.setLayoutManager(linearLayoutManager);
        settingList.setNestedScrollingEnabled(false);
        settingList.addItemDecoration(new BottomSpaceDecoration(AutoSizeUtils.dp2px(this, 60.0F)));
        settingList.setAdapter(new RecyclerView.Adapter() {
            @Override
            public int getItemViewType(int position) {
                return position;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // When the first row is created, focus goes to the storage row so D-pad navigation
                // starts at the top.
                if (viewType == 0) {
                    storageItem.requestFocus();
                }
                return new SettingViewHolder(settingItems.get(viewType));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return settingItems.size();
            }

            class SettingViewHolder extends RecyclerView.ViewHolder {
                public SettingViewHolder(View itemView) {
                    super(itemView);
                }
            }
        });
    }

    private void setupSwitches() {
        // On the "HongHaiXiaPu" channel the storage row is hidden, but it still occupies position
        // 0 in the list.
        if (XiaoYApplication.getChannelName().equals("HongHaiXiaPu")) {
            storageItem.setVisibility(View.GONE);
        }
        autoPlayVideoSwitch.setTexts("开", "关");
        autoPlayVideoSwitch.setOnSelectListener(switchText -> onVideoSwitchChanged(switchText));
        autoDeleteGameSwitch.setTexts("开", "关");
        autoDeleteGameSwitch.setOnSelectListener(switchText -> onDeleteSwitchChanged(switchText));
    }

    /**
     * Any text other than the two labels leaves the flag unchanged, yet the current value is still
     * written back.
     */
    private void onVideoSwitchChanged(String switchText) {
        if (switchText.equals("开")) {
            StatisticsUtils.onEvent(this, "set_video_open_num");
            autoPlayVideo = true;
        } else if (switchText.equals("关")) {
            StatisticsUtils.onEvent(this, "set_video_close_num");
            autoPlayVideo = false;
        }
        PreferenceHelper.getInstance(this).setBoolean("state_auto_play_video", autoPlayVideo);
    }

    private void onDeleteSwitchChanged(String switchText) {
        if (switchText.equals("开")) {
            StatisticsUtils.onEvent(this, "set_package_open_num");
            autoDeleteGame = true;
        } else if (switchText.equals("关")) {
            StatisticsUtils.onEvent(this, "set_package_close_num");
            autoDeleteGame = false;
        }
        PreferenceHelper.getInstance(this).setBoolean("state_auto_delete_game", autoDeleteGame);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While the video or auto-delete row has focus, center, left and right key events go to
        // that row's TVSwitch instead of normal handling, so the D-pad flips the switch; every
        // other key takes the default path.
        if (videoItem.isFocused() && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            return autoPlayVideoSwitch.dispatchKeyEvent(event);
        } else if (autoDeleteItem.isFocused() && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            return autoDeleteGameSwitch.dispatchKeyEvent(event);
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    private View.OnClickListener itemClickListener = view -> onItemClick(view);

    /**
     * Storage opens the path picker only when FileUtils reports a mounted device, otherwise it
     * shows a toast and returns early, skipping the redraw at the end. The video and auto-delete
     * rows flip their label, flag and preference directly, without the statistics events the
     * switch listeners send.
     */
    private void onItemClick(View view) {
        if (view == storageItem) {
            StatisticsUtils.onEvent(this, "set_default_path");
            if (FileUtils.getMountedDevices().size() == 0) {
                CustomToast.getInstance(this).showText("没有可选择的存储路径,请插入U盘或SD卡");
                return;
            }
            startActivity(new Intent(this, SelectDefaultStorageActivity.class));
        } else if (view == videoItem) {
            if (autoPlayVideo) {
                autoPlayVideoSwitch.setText("关");
                autoPlayVideo = false;
            } else {
                autoPlayVideoSwitch.setText("开");
                autoPlayVideo = true;
            }
            PreferenceHelper.getInstance(this).setBoolean("state_auto_play_video", autoPlayVideo);
        } else if (view == autoDeleteItem) {
            if (autoDeleteGame) {
                autoDeleteGameSwitch.setText("关");
                autoDeleteGame = false;
            } else {
                autoDeleteGameSwitch.setText("开");
                autoDeleteGame = true;
            }
            PreferenceHelper.getInstance(this).setBoolean("state_auto_delete_game", autoDeleteGame);
        } else if (view == updateItem) {
            StatisticsUtils.onEvent(this, "set_update");
            checkUpdate();
        } else if (view == logoutItem) {
            showLogoutDialog();
        } else if (view == aboutItem) {
            ActivityNavigator.getInstance().openActivity(this, AboutUsActivity.class, "toptitle_about_click");
        }
        // Redraws the parent list so the changed row is repainted.
        if (view.getParent() != null) {
            ((View) view.getParent()).invalidate();
        }
    }

    /**
     * The confirm button calls loginPresent.logout(); the login-status observer set in onCreate is
     * what closes the screen.
     */
    private void showLogoutDialog() {
        TipDialog tipDialog = new TipDialog(this);
        tipDialog.setContent("是否确认注销账号？");
        tipDialog.setThinkAgainText("取消");
        tipDialog.setDeleteText("确认");
        tipDialog.setDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginPresent.logout();
            }
        });
        tipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        tipDialog.show();
    }

    private void checkUpdate() {
        if (!updateChecking) {
            updateChecking = true;
            // Sends the installed app's version code so the presenter can compare it with the
            // server's version.
            settingPresenter.checkVersion(PackageUtils.getAppVersionCode(this));
        }
    }

    @Override
    public void updateInfo(UpdateInfo updateInfo) {
        updateDialogHelper.showUpdateInfo(updateInfo);
        updateChecking = false;
    }
}
