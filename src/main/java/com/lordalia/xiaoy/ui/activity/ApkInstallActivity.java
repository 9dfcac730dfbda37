/*
 * Lists downloaded game installers from local storage and a USB disk in a grid, and lets the user
 * delete the selected ones or all of them. It also shows free space for both stores on animated
 * progress bars. onCreate builds the views, loads the combined list from ApkManager and registers
 * two local receivers. Package-change broadcasts reload the list, and mount or removal broadcasts
 * redraw the storage bars. Selection lives in selectMode and selectedGames, which the adapter
 * reads and changes through the public select methods. Delayed tasks run on the shared application
 * handler and are removed in onDestroy.
 */
package com.lordalia.xiaoy.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.adapter.ApkFileAdapter;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.mgr.ApkManager;
import com.lordalia.xiaoy.mgr.domain.Game;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.lordalia.xiaoy.moduler.Utils.FileUtils;
import com.lordalia.xiaoy.moduler.Utils.ImageUtils;
import com.lordalia.xiaoy.moduler.dialog.TipDialog;
import com.lordalia.xiaoy.moduler.download.DownloadManager;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderFrameLayout;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.HorizontalGridView;
import com.lordalia.xiaoy.revised.utils.EventPoster;
import com.lordalia.xiaoy.ui.widget.EmptyView;
import com.xy51.libcommon.StatisticsUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ApkInstallActivity extends BaseActivity implements View.OnClickListener {
    private HorizontalGridView gridView;
    private boolean selectMode = false;
    private ApkFileAdapter apkAdapter;
    private Button multiDelButton, multiDelAllButton;
    private BorderFrameLayout multiDelBorder, multiDelAllBorder;
    private RelativeLayout storeContainer;
    private LinearLayout localLayout, udiskLayout;
    private TextView localProgressText, udiskProgressText;
    private ProgressBar localProgressBar, udiskProgressBar;
    /**
     * Pending next step of animateProgress for each bar. They are kept so updateSDCardInfo and
     * onDestroy can remove them from the handler.
     */
    private Runnable localProgressTask = null, udiskProgressTask = null;
    /**
     * Starts true and is cleared only when the local bar's animation reaches its last step. While
     * it is true, a non-animated refresh leaves the local bar's progress untouched.
     */
    private boolean localAnimating = true;
    private EmptyView emptyView;
    /**
     * Rebuilt in place by loadApkList: local games first, then USB games. The adapter and the
     * delete-all button both use this same list object.
     */
    private List<Game> allGames = new ArrayList<>();
    private List<Game> localGames = new ArrayList<>();
    private List<Game> udiskGames = new ArrayList<>();
    /**
     * Filled by the adapter through addSelectApk and removeSelectApk, and emptied by
     * exitSelectMode.
     */
    private List<Game> selectedGames = new ArrayList<>();
    private ApkManager apkManager = ApkManager.getInstance();

    /**
     * Set false in onCreate when the USB panel is visible and has games. onClick and the
     * device-removal branch switch it, and each switch triggers loadApkList, which loads both
     * stores whatever its value.
     */
    boolean showingLocal = true;

    /**
     * The three package-change actions only reload the list. A deletion also re-posts sdCardTask
     * one second later, replacing any pending one, so a burst of deletions yields a single storage
     * refresh.
     */
    private BroadcastReceiver localReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            if (DebugLog.enabled) {
                DebugLog.info("ApkInstallActivity.receiver :" + intent.getAction());
                CustomToast.getInstance(c).showText("receiver: " + intent.getAction());
            }
            if ("ACTION_APK_CHANGED".equals(intent.getAction())) {
                loadApkList();
            } else if ("ACTION_LOCAL_APK_CHANGED".equals(intent.getAction())) {
                loadApkList();
            } else if ("ACTION_UDISK_APK_CHANGED".equals(intent.getAction())) {
                loadApkList();
            } else if ("delete_game_packages".equals(intent.getAction())) {
                XiaoYApplication.get().getHandler().removeCallbacks(sdCardTask);
                XiaoYApplication.get().getHandler().postDelayed(sdCardTask, 1000);
                loadApkList();
            }
        }
    };

    /**
     * Redraws both bars with animation and no removed path.
     */
    Runnable sdCardTask = () -> refreshSdCardInfo();

    private void refreshSdCardInfo() {
        updateSDCardInfo(true, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_apk_package);

        initViews();

        // Runs after initViews, where updateSDCardInfo has already set the USB panel's visibility,
        // so focus moves to that panel only when it is shown and holds games.
        udiskGames = apkManager.getUpanGames();
        if (udiskGames.size() > 0 && udiskLayout.getVisibility() == View.VISIBLE) {
            showingLocal = false;
            udiskLayout.requestFocus();
        }

        loadApkList();


        // Must follow loadApkList, which fills allGames; before that the count would be 0.
        StatisticsUtils.onEvent(this, "package_install_num", String.valueOf(countInstalledPackages()));
        registerReceivers();

        StatisticsUtils.onEvent(this, "manageapk_page_count", getClass().getSimpleName());
    }

    private int countInstalledPackages() {
        int count = 0;
        if (allGames.size() > 0) {
            for (Game game : allGames) {
                if (game.isInstalled()) {
                    count++;
                }
            }
        }
        return count;
    }

    private void initViews() {
        emptyView = (EmptyView) findViewById(R.id.empty_view);
        emptyView.setEmptyInfo("当前没有下载完成的游戏，去挑选游戏吧");
        emptyView.setOnNextListener(this::openMoreGame);

        gridView = (HorizontalGridView) findViewById(R.id.mRecyclerView);
        multiDelButton = (Button) findViewById(R.id.btnMultiDel);
        multiDelAllButton = (Button) findViewById(R.id.btnMultiDelAll);
        multiDelBorder = (BorderFrameLayout) findViewById(R.id.border_multi_del);
        multiDelAllBorder = (BorderFrameLayout) findViewById(R.id.border_multi_del_all);

        initGridView();

        multiDelButton.setOnClickListener(this);
        multiDelButton.setOnFocusChangeListener(focusListener);
        multiDelAllButton.setOnClickListener(this);
        multiDelAllButton.setOnFocusChangeListener(focusListener);

        initSdCardViews();
        // initSdCardViews must run first, because updateSDCardInfo writes to the bars and texts it
        // looks up.
        updateSDCardInfo(true, null);
    }

    private void openMoreGame() {
        // Posts focus position 1 for the screen underneath, then closes this one.
        EventPoster.postChooseFocusPos(1);
        finish();
        StatisticsUtils.onEvent(this, "package_moregame");
    }

    private void initGridView() {
        storeContainer = (RelativeLayout) findViewById(R.id.rlStoreContainer);
        // Relies on initViews having already looked up both buttons. Right from multi-delete goes
        // to delete-all, and right from delete-all points back at itself, so focus cannot leave to
        // the right. Down from either button goes into the grid.
        multiDelButton.setPadding(0, 0, 0, 0);
        multiDelButton.setNextFocusRightId(multiDelAllButton.getId());
        multiDelButton.setNextFocusDownId(gridView.getId());

        multiDelAllButton.setNextFocusRightId(multiDelAllButton.getId());
        multiDelAllButton.setNextFocusDownId(gridView.getId());

        // The grid takes focus itself only when no child accepts it. Clipping is off so children
        // can draw beyond their bounds and the padding.
        gridView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        gridView.setHorizontalMargin(0);
        gridView.setVerticalMargin(0);
        gridView.setClipToPadding(false);
        gridView.setClipChildren(false);
        gridView.setNumRows(3);
        gridView.requestFocus();
    }

    private void loadApkList() {
        // Clears and refills allGames, then sets a new adapter over it. The layout is picked from
        // the combined count before the adapter is attached.
        allGames.clear();
        localGames = apkManager.getLocalGames();
        allGames.addAll(localGames);
        udiskGames = apkManager.getUpanGames();
        allGames.addAll(udiskGames);
        DebugLog.info(TAG + " upan apk size ：" + udiskGames.size());
        DebugLog.info(TAG + " local apk size ：" + localGames.size());
        updateListLayout(allGames.size());

        apkAdapter = new ApkFileAdapter(this, allGames);
        gridView.setAdapter(apkAdapter);
    }

    /**
     * Up to six items show as two rows stacked vertically; seven or more show as three rows
     * scrolling horizontally. Example: 6 gives vertical with 2 rows, 7 gives horizontal with 3
     * rows, and 0 shows the empty view.
     */
    private void updateListLayout(int apkSize) {
        if (apkSize == 0) {
            setEmptyState(true);
        } else {
            setEmptyState(false);
            if (apkSize <= 6) {
                gridView.setOrientation(LinearLayout.VERTICAL);
                gridView.setNumRows(2);
            } else {
                gridView.setOrientation(LinearLayout.HORIZONTAL);
                gridView.setNumRows(3);
            }
        }
    }

    /**
     * The buttons become INVISIBLE and keep their space, while the grid becomes GONE and gives its
     * space to the empty view.
     */
    private void setEmptyState(boolean empty) {
        if (empty) {
            multiDelButton.setVisibility(View.INVISIBLE);
            multiDelAllButton.setVisibility(View.INVISIBLE);
            gridView.setVisibility(View.GONE);
            emptyView.show();
        } else {
            multiDelButton.setVisibility(View.VISIBLE);
            multiDelAllButton.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.VISIBLE);
            emptyView.hide();
        }
    }

    public boolean isSelectModel() {
        return selectMode;
    }

    /**
     * Duplicates are not checked here. removeSelectApk drops only the first matching entry.
     */
    public void addSelectApk(Game apk) {
        selectedGames.add(apk);
    }

    public void removeSelectApk(Game apk) {
        selectedGames.remove(apk);
    }

    public boolean isSelectAppsContains(Game apk) {
        return selectedGames.contains(apk);
    }


    /**
     * A null or empty list shows a toast and opens no dialog. On confirm, each game's download
     * record is removed and one statistic is logged per game, then all ids go to ApkManager in a
     * single call. Whenever the dialog is dismissed, select mode ends.
     */
    public void doDel(String content, List<Game> apks) {
        if (apks == null || apks.size() == 0) {
            CustomToast.getInstance(XiaoYApplication.get().getApplicationContext()).showRes(R.string.notes_nothing_selected);
            return;
        }
        TipDialog delDialog = new TipDialog(this);
        delDialog.setContent(content);
        delDialog.setThinkAgainText("取消");
        delDialog.setDeleteText("删除");
        delDialog.setDeleteClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<String> ids = new ArrayList<>();
                for (Game game : apks) {
                    ids.add(game.getId());
                    DownloadManager.getInstance().removeDownload(game.getId());
                    StatisticsUtils.onEvent(ApkInstallActivity.this, "manageapk_delete_success_count");
                }
                apkManager.deleteGames(ids);
            }
        });
        delDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                exitSelectMode();
            }
        });
        delDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In select mode, Back only leaves select mode and is consumed. Otherwise the activity
        // finishes and the event still reaches super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (selectMode) {
                exitSelectMode();
                return true;
            } else {
                finish();
            }
        } else if (multiDelButton.isFocused() || multiDelAllButton.isFocused()) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    return true;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    gridView.requestFocus();
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes progress and storage tasks still pending on the application handler so they
        // don't run against this activity's views. It also unregisters both receivers added in
        // registerReceivers.
        XiaoYApplication.get().getHandler().removeCallbacks(sdCardTask);
        XiaoYApplication.get().getHandler().removeCallbacks(localProgressTask);
        XiaoYApplication.get().getHandler().removeCallbacks(udiskProgressTask);
        XiaoYApplication.get().unregisterLocalReceiver(localReceiver);
        XiaoYApplication.get().unregisterLocalReceiver(deviceReceiver);
    }

    @Override
    public void onBackPressed() {
        // Outside select mode this does nothing; Back there is handled by onKeyDown, which
        // finishes the activity.
        if (selectMode)
            exitSelectMode();
    }

    /**
     * Restores the button label and clears the selection both here and in the adapter. Focus moves
     * to the grid only if the multi-delete button held it.
     */
    private void exitSelectMode() {
        selectMode = false;
        multiDelButton.setText(R.string.multi_del);
        selectedGames.clear();
        if (apkAdapter != null) {
            apkAdapter.deselectAll();
        }
        if (multiDelButton.isFocused()) {
            gridView.requestFocus();
        }
    }

    /**
     * Package actions go to localReceiver and storage actions go to deviceReceiver.
     */
    private void registerReceivers() {
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("ACTION_APK_CHANGED");
        filter1.addAction("ACTION_LOCAL_APK_CHANGED");
        filter1.addAction("ACTION_UDISK_APK_CHANGED");
        filter1.addAction("delete_game_packages");
        XiaoYApplication.get().registerLocalReceiver(filter1, localReceiver);

        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("ACTION_DEVICE_MOUNTED");
        filter2.addAction("ACTION_DEVICE_REMOVE");
        filter2.addAction("ACTION_DEF_DIR_CHANGED");
        XiaoYApplication.get().registerLocalReceiver(filter2, deviceReceiver);
    }


    private void initSdCardViews() {
        localLayout = (LinearLayout) findViewById(R.id.ll_local);
        localProgressText = (TextView) findViewById(R.id.tv_local_progress);
        // Disabled texts stay until updateSDCardInfo finds a store to describe.
        localProgressText.setText(R.string.phone_ram_disabled);
        localProgressBar = (ProgressBar) findViewById(R.id.pb_local);

        udiskLayout = (LinearLayout) findViewById(R.id.ll_udisk);
        udiskProgressText = (TextView) findViewById(R.id.tv_udisk_progress);
        udiskProgressText.setText(R.string.sdcard_ram_disabled);
        udiskProgressBar = (ProgressBar) findViewById(R.id.pb_udisk);
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    public void updateSDCardInfo(boolean isRefashList, String del) {
        DebugLog.download("ManageLayout.updateSDCardInfo start doAnimation=" + isRefashList);
        // Both bars restart from zero with any running animation cancelled, so the new animation
        // starts clean.
        if (localProgressBar != null) {
            localProgressBar.setProgress(0);
            XiaoYApplication.get().getHandler().removeCallbacks(localProgressTask);
        }
        if (udiskProgressBar != null) {
            udiskProgressBar.setProgress(0);
            XiaoYApplication.get().getHandler().removeCallbacks(udiskProgressTask);
        }


        List<String> mountList = FileUtils.getMountedDevices();

        File localFile = new File(mountList.get(0));
        if (localFile.exists() && !localFile.getAbsolutePath().equals(del)) {
            StatFs localStatFs = new StatFs(localFile.getPath());
            // 获得Sdcard上每个block的size
            long blockSize = localStatFs.getBlockSize();
            // 获取可供程序使用的Block数量
            long freeBlocks = localStatFs.getAvailableBlocks();
            // 获取所有Block的数量
            long totalBlocks = localStatFs.getBlockCount();

            // 计算剩余空间的大小
            long availableSpare = freeBlocks * blockSize;
            // Bars count blocks while the text shows bytes. Example: 1000 total blocks with 400
            // free gives 600 used and an increment of (int)(600/50)=12. Fifty steps of 12 then
            // reach 600 of max 1000, a 60% bar. With 610 used the increment is still 12, so
            // truncation stops the bar at 600.
            long localUsedSpare = totalBlocks - freeBlocks;
            int localIncrement = (int) (localUsedSpare / 50.0F);

            localProgressBar.setMax((int) totalBlocks);
            if (isRefashList) {
                animateProgress(localProgressBar, localIncrement, 50, true);
            } else if (!localAnimating) {
                localProgressBar.setProgress((int) localUsedSpare);
            }
            localProgressText.setText(String.format(getResources().getString(R.string.phone_ram),
                    ImageUtils.formatSize(availableSpare)));
        } else {
            // A missing or just-removed local path shows an empty bar and the disabled text.
            localProgressBar.setMax(100);
            localProgressBar.setProgress(0);
            localProgressText.setText(R.string.phone_ram_disabled);
        }

        if (FileUtils.getMountedDevices().size() > 1) {
            String upanPath = FileUtils.getMountedDevices().get(1);

            // 如果是刚卸载掉的，不认为接着挂载着
            if (!TextUtils.isEmpty(del) && del.equals(upanPath)) {
                udiskLayout.setVisibility(View.GONE);
                udiskProgressBar.setMax(100);
                udiskProgressBar.setProgress(0);
                udiskProgressText.setText(R.string.sdcard_ram_disabled);
            } else {
                DebugLog.download(TAG + " updateSDCardInfo path=" + upanPath);
                File sdCardFile = new File(upanPath);
                // The disk is shown only when its path exists, is writable and differs from the
                // local path.
                if (sdCardFile.exists() && sdCardFile.canWrite() && !upanPath.equals(localFile.getPath())) {
                    udiskLayout.setVisibility(View.VISIBLE);
                    StatFs sdCardStatFs = new StatFs(sdCardFile.getPath());
                    // 获得Sdcard上每个block的size
                    long blockSize = sdCardStatFs.getBlockSize();
                    // 获取可供程序使用的Block数量
                    long freeBlocks = sdCardStatFs.getAvailableBlocks();
                    // 获取所有Block的数量
                    long totalBlocks = sdCardStatFs.getBlockCount();

                    // 计算剩余空间的大小
                    long availableSpare = freeBlocks * blockSize;
                    udiskProgressBar.setMax((int) totalBlocks);
                    long sdUsedSpare = totalBlocks - freeBlocks;
                    int sdcardIncrement = (int) (sdUsedSpare / 50.0F);
                    if (isRefashList) {
                        animateProgress(udiskProgressBar, sdcardIncrement, 50, true);
                    } else {
                        // Unlike the local bar, this bar is set directly regardless of any
                        // animation in progress.
                        udiskProgressBar.setProgress((int) sdUsedSpare);
                    }

                    udiskProgressText.setText(String.format(getResources().getString(R.string.sdcard_ram),
                            ImageUtils.formatSize(availableSpare)));
                } else {
                    udiskLayout.setVisibility(View.GONE);
                    udiskProgressBar.setMax(100);
                    udiskProgressBar.setProgress(0);
                    udiskProgressText.setText(R.string.sdcard_ram_disabled);
                }
            }

        } else {
            // With fewer than two mounted devices the USB panel is hidden; its bar and text are
            // left as they were.
            udiskLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Adds progress to the bar depth times. The first step runs now, and each later one is posted
     * 15 ms apart on the application handler. With depth 50 that is 50 increments over 49 × 15 =
     * 735 ms. init zeroes the bar only on the first step. Each bar stores its next task in its own
     * field so it can be cancelled alone. The local bar clears localAnimating on its last step.
     */
    private void animateProgress(final ProgressBar progressBar, final int progress,
                                 final int depth, final boolean init) {
        if (init) {
            progressBar.setProgress(0);
        }
        progressBar.incrementProgressBy(progress);
        if (depth - 1 <= 0) {
            if (progressBar.equals(localProgressBar)) {
                localAnimating = false;
            }
            return;
        }
        if (progressBar.equals(localProgressBar)) {
            localProgressTask = new Runnable() {
                @Override
                public void run() {
                    animateProgress(progressBar, progress, depth - 1, false);
                }
            };
            XiaoYApplication.get().getHandler().postDelayed(localProgressTask, 15);
        } else {
            udiskProgressTask = new Runnable() {
                @Override
                public void run() {
                    animateProgress(progressBar, progress, depth - 1, false);
                }
            };
            XiaoYApplication.get().getHandler().postDelayed(udiskProgressTask, 15);
        }
    }

    @Override
    public void onClick(View v) {
        // The first press enters select mode and asks the adapter to select everything. The second
        // press opens the delete dialog for selectedGames, and its count statistic is logged
        // before the user confirms. package_batch_del is logged on both presses.
        if (v.getId() == R.id.btnMultiDel) {
            if (!selectMode) {
                selectMode = true;
                multiDelButton.setText(R.string.completed);

                if (apkAdapter != null) {
                    apkAdapter.selectAll();
                }
            } else {
                doDel("您确定删除所选安装包?", selectedGames);
                StatisticsUtils.onEvent(this, "package_batch_del_num",
                        String.valueOf(selectedGames.size()));
            }

            StatisticsUtils.onEvent(this, "package_batch_del");
        } else if (v.getId() == R.id.btnMultiDelAll) {
            doDel("您确定删除全部安装包?", allGames);
            StatisticsUtils.onEvent(this, "package_all_del");
        } else if (v.getId() == localLayout.getId()) {
            if (!showingLocal) {
                showingLocal = true;
                loadApkList();
            }
        } else if (v.getId() == udiskLayout.getId()) {
            if (showingLocal) {
                showingLocal = false;
                loadApkList();
            }
        }

    }


    private BroadcastReceiver deviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DebugLog.info("ApkInstallActivity   deviceMountChangedReceiver onReceive :"
                    + intent.getAction());
            // On removal, the removed path from the extra is passed as del so that store reads as
            // unavailable. The USB panel is hidden either way, and the view falls back to local
            // storage.
            if (intent.getAction().equals("ACTION_DEVICE_MOUNTED")) {
                updateSDCardInfo(true, null);
            } else if (intent.getAction().equals("ACTION_DEVICE_REMOVE")) {
                String delPath = intent.getStringExtra("BROADCAST_PARAMT_1");
                updateSDCardInfo(true, delPath);
                udiskLayout.setVisibility(View.GONE);
                if (!showingLocal) {
                    showingLocal = true;
                    loadApkList();
                }
            } else if (intent.getAction().equals("ACTION_DEF_DIR_CHANGED")) {
                updateSDCardInfo(true, null);

            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The delete buttons toggle their border frames on focus, and the storage panels swap between
     * the focused and unfocused border drawables.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus && v.getId() == multiDelButton.getId()) {
                multiDelBorder.showBorder();
            } else if (hasFocus && v.getId() == multiDelAllButton.getId()) {
                multiDelAllBorder.showBorder();
            } else if (!hasFocus && v.getId() == multiDelButton.getId()) {
                multiDelBorder.hideBorder();
            } else if (!hasFocus && v.getId() == multiDelAllButton.getId()) {
                multiDelAllBorder.hideBorder();
            } else if (hasFocus && localLayout.getId() == v.getId()) {
                localLayout.setBackgroundResource(R.drawable.shap_gain_focus_border);
            } else if (!hasFocus && localLayout.getId() == v.getId()) {
                localLayout.setBackgroundResource(R.drawable.shap_lose_focus_border);
            } else if (hasFocus && udiskLayout.getId() == v.getId()) {
                udiskLayout.setBackgroundResource(R.drawable.shap_gain_focus_border);
            } else if (!hasFocus && udiskLayout.getId() == v.getId()) {
                udiskLayout.setBackgroundResource(R.drawable.shap_lose_focus_border);
            }
        }
    };
}
