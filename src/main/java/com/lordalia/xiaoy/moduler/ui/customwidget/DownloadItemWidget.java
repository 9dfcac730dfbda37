/*
 * Shows one download task as a list row with a thumbnail, name, size text, speed and time-left
 * text and a progress bar, and three bordered buttons: cancel, a multi-purpose
 * pause/continue/install/retry button, and a detail button. bindItem fills the row from a
 * DownloadTaskInfo and registers a DownloadTaskCallback with DownloadManager under the task id.
 * That callback's events update the row and rebroadcast id-suffixed actions through
 * AppChangeBroadcaster. Local receivers and the DownloadManager listener are set up on bind and on
 * attach, and removed on detach. Focus on the row's buttons lights a shimmer border, which goes
 * dark once the matching set of buttons has lost focus.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.listener.FocusChildListener;
import com.lordalia.xiaoy.listener.RemoveListener;
import com.lordalia.xiaoy.listener.UpdateListener;
import com.lordalia.xiaoy.mgr.ApkManager;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.lordalia.xiaoy.revised.utils.NetworkUtils2;
import com.lordalia.xiaoy.moduler.dialog.TargetStorageNoExistDialog;
import com.lordalia.xiaoy.moduler.download.DownloadListener;
import com.lordalia.xiaoy.moduler.download.DownloadManager;
import com.lordalia.xiaoy.moduler.download.DownloadTask;
import com.lordalia.xiaoy.moduler.download.DownloadTaskFactory;
import com.lordalia.xiaoy.moduler.download.DownloadTaskInfo;
import com.lordalia.xiaoy.moduler.download.listener.ItemFactory;
import com.lordalia.xiaoy.moduler.receiver.AppChangeBroadcaster;
import com.lordalia.xiaoy.ui.activity.DetailActivity;
import com.xy51.libcommon.StatisticsUtils;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.utils.AutoSizeUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Built only through the three constructors, which all inflate widget_download_item into this
 * layout. bindItem has to run before any click is handled, because onButtonClick reads
 * downloadItem and downloadCallback without null checks.
 */
public class DownloadItemWidget extends RelativeLayout {

    @BindView(R.id.iv_thumb)
    SimpleDraweeView ivThumb;
    @BindView(R.id.tv_game_name)
    TextView tvGameName;
    @BindView(R.id.tv_surplus_size)
    TextView tvSurplusSize;
    @BindView(R.id.tv_download_progress)
    TextView tvDownloadProgress;

    @BindView(R.id.rl_wrapper)
    ConstraintLayout rlWrapper;
    @BindView(R.id.btn_pauseOrContinue)
    DownLoadButton btnPauseOrContinue;
    @BindView(R.id.btn_detail)
    DownLoadButton btnDetail;
    @BindView(R.id.btn_cancelDownload)
    DownLoadButton btnCancelDownload;
    /**
     * Border whose background startSimmer and stopSimmer switch between focused and unfocused.
     */
    @BindView(R.id.simmerBorder)
    BorderLayout simmerBorder;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    Unbinder unbinder;
    /**
     * btnBl, btnBlPauseOrContinue and btnBlDetail are the clickable wrappers, and onButtonClick
     * switches on their ids. The DownLoadButtons inside them only have their text and focus text
     * colour changed.
     */
    @BindView(R.id.btn_bl)
    BorderLayout btnBl;
    @BindView(R.id.btn_blPauseOrContinue)
    BorderLayout btnBlPauseOrContinue;
    @BindView(R.id.btn_blDetail)
    BorderLayout btnBlDetail;

    /**
     * Shared by speeds and sizes: one decimal place and at least one integer digit, so 1536 bytes
     * in K becomes "1.5" and half a unit becomes "0.5".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.0");

    /**
     * Gets notifyUpdate from showFinished when the task completes.
     */
    private UpdateListener notifyStoreChangedListener;
    /**
     * Asked to drop this row's item after a cancel or after the install broadcast for its package.
     */
    private RemoveListener removeChildItemListener;
    private DownloadStatusReceiver statusReceiver;
    /**
     * Item currently shown. It is null until the first bind, which is why attach and detach check
     * it before using its id.
     */
    private DownloadTaskInfo downloadItem;
    /**
     * Replaced on each bind. Every DownloadTaskCallback compares itself with this field and
     * ignores events once a newer callback has replaced it.
     */
    private DownloadTaskCallback downloadCallback;

    private FocusChildListener focusPositionListener;

    /**
     * Formatted total size, worked out once per bind and reused as the right-hand side of the size
     * text.
     */
    private String sizeText;
    /**
     * Fallback that formatSize shows when it is handed 0.
     */
    private int fileSize;
    /**
     * Total bytes from the item, or from getSize narrowed to int when getTotalSize returns -1.
     */
    private int totalSize;
    /**
     * Running byte count shown by updateSize while progress is still 0. It grows with each index
     * passed in and is reset by bindItem.
     */
    int childIndexBytes;
    /**
     * Only one storage dialog is kept: onMessage dismisses a showing one before creating the next.
     */
    private TargetStorageNoExistDialog confirmDialog;
    /**
     * Latest one-second timer started by startSimmer. Each start overwrites it, so stopTimer can
     * reach only the most recent one.
     */
    private Subscription timerSubscription;

    /**
     * While true, bindItem does nothing except set it true again.
     */
    boolean isBinding = false;

    /**
     * Routes clicks from the three BorderLayout wrappers to onButtonClick, which switches on the
     * view id.
     */
    private View.OnClickListener clickListener = view -> onButtonClick(view);
    /**
     * Attached to the three inner DownLoadButtons. Losing focus turns the border off only when
     * none of those three is still focused, so focus moving between them does not switch it off.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Only the gaining side reports, so focusPositionListener hears about this row each
            // time one of its inner buttons takes focus.
            if (hasFocus && focusPositionListener != null) {
                focusPositionListener.currentFocusChildItemPosition(DownloadItemWidget.this, hasFocus);
            }

            if (hasFocus) {
                startSimmer();
            } else {
                if (!(btnPauseOrContinue.isFocused() || btnDetail.isFocused() || btnCancelDownload.isFocused())) {
                    stopSimmer();
                }
            }
        }
    };

    public DownloadItemWidget(Context context) {
        this(context, null);
    }

    public DownloadItemWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates with this view as the root, so the inflated views become children of this
     * RelativeLayout. It then binds them with ButterKnife and wires the listeners, in that order,
     * because bindListeners needs the bound fields.
     */
    public DownloadItemWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        unbinder = ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.widget_download_item, this));
        bindListeners();
        initTalkingData();
    }

    /**
     * The wrappers' focus listeners are not set here. registerReceivers sets them, so they exist
     * only once an item has been bound.
     */
    private void bindListeners() {
        btnPauseOrContinue.setOnFocusChangeListener(focusChangeListener);
        btnDetail.setOnFocusChangeListener(focusChangeListener);
        btnCancelDownload.setOnFocusChangeListener(focusChangeListener);

        btnBl.setOnClickListener(clickListener);
        btnBlPauseOrContinue.setOnClickListener(clickListener);
        btnBlDetail.setOnClickListener(clickListener);
    }

    /**
     * Fills the row from item, registers its receivers and attaches a new DownloadTaskCallback to
     * the task id. Each call that gets past the isBinding check registers both receivers again in
     * place of the earlier registrations and its listener in place of the earlier one.
     */
    public void bindItem(final DownloadTaskInfo item) {
        // A bind takes place only when isBinding is false.
        if (isBinding) {
            isBinding = true;
        } else {
            // The previous callback is detached before downloadItem and downloadCallback are
            // replaced, since removal needs the old id and the old callback object.
            if (downloadItem != null) {
                DownloadManager.getInstance().removeListener(downloadItem.getId(), downloadCallback);
            }
            this.downloadItem = item;
            // Has to follow the assignment above, because registerReceivers builds its actions
            // from downloadItem.
            registerReceivers();
            tvGameName.setText(item.getName());

            // The thumbnail is requested at 53 dp square, converted to pixels for this screen.
            FrescoUtils.loadResizedUrl(item.getThumbUrl(), ivThumb,
                    AutoSizeUtils.dp2px(getContext(), 53),
                    AutoSizeUtils.dp2px(getContext(), 53));

            // Progress and speed stay 0 when the item has no ItemFactory. Values read from it are
            // cut to int before being stored in the floats.
            float progress = 0;
            float speed = 0;
            ItemFactory extras = item.getItemFactory();
            if (extras != null) {
                progress = (int) extras.resolve(65539);
                speed = (int) extras.resolve(65540);
            }
            // A -1 total falls back to getSize. If that throws, the stack trace is printed and
            // totalSize stays -1.
            totalSize = item.getTotalSize();
            if (totalSize == -1) {
                try {
                    totalSize = (int) item.getSize();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            fileSize = item.getFileSize();
            // Must run after fileSize is set, because formatSize puts fileSize in place of a total
            // of 0.
            sizeText = formatSize(totalSize);
            // Clears the running count left by a previous item before the updateSize call below
            // adds index 0 to it.
            childIndexBytes = 0;
            // With progress 0 the left side is childIndexBytes, which is 0, so formatSize shows
            // fileSize. With progress 50 and totalSize 2,000,000 it is 20000 × 50 = 1,000,000
            // bytes, shown as 976.6K.
            updateSize((int) progress, 0);
            updateProgress((int) progress, speed);

            // A new callback object on every bind is what lets older callbacks see that they are
            // stale.
            downloadCallback = new DownloadTaskCallback();
            DownloadManager.getInstance().addListener(item.getId(), downloadCallback);

            // The state sets the starting label of the pause/continue button and the status text.
            // Any other state keeps the text from updateProgress above and whatever button labels
            // the view already had.
            int state = item.getState();
            if (state == 65538) {
                btnPauseOrContinue.setText(getResources().getText(R.string.download_continue));
                tvDownloadProgress.setText("已暂停");

            } else if (state == 65543) {
                btnPauseOrContinue.setText(getResources().getText(R.string.download_pause));

            } else if (state == 65544) {
                btnPauseOrContinue.setText(getResources().getText(R.string.inmediately_install));
                tvDownloadProgress.setText("下载完成");
                btnCancelDownload.setText("删除");
                mProgressBar.setProgress(100);

            } else if (state == 65542) {
                tvDownloadProgress.setText("等待下载...");
                btnPauseOrContinue.setText("等待下载");

            } else if (state == 65536) {
                tvDownloadProgress.setText("下载出错，请重新下载...");
                btnPauseOrContinue.setText("重新下载");
            }

        }
    }


    /**
     * Speed is shown in M/s when it is at least 1 MiB per second, otherwise in K/s. Time left is
     * the bytes not yet downloaded divided by speed. Example: totalSize 10,000,000, progress 40
     * and speed 204,800 give 4,000,000 downloaded and 6,000,000 remaining, so timeLeft is 29 and
     * the text is 200.0K/s(剩余29秒).
     */
    private void updateProgress(int progress, float speed) {
        // Both zero is the idle case: it shows a fixed waiting text and returns before any
        // division by speed.
        if (progress == 0 && speed == 0.0f) {
            tvDownloadProgress.setText("0K/s 等待下载~~~ ");
            mProgressBar.setProgress(progress);
            return;
        }
        float speed_mb = speed / (1024 * 1024);
        float speed_kb = speed / 1024;
        String speedText;
        if (speed_mb >= 1) {
            speedText = decimalFormat.format(speed_mb) + "M/s";
        } else {
            speedText = decimalFormat.format(speed_kb) + "K/s";
        }

        // totalSize / 100 is integer division, so the last two digits of the total are dropped
        // before scaling by the percentage: 1050 at 50 gives 10 × 50 = 500.
        float downloadedBytes = totalSize / 100 * progress;
        float remainSize = totalSize - downloadedBytes;
        int timeLeft = (int) (remainSize / speed);
        // Splits the seconds, so 3725 gives hour 1, minute 2 and second 5.
        int second = timeLeft % 60;
        int minute = (timeLeft / 60) % 60;
        int hour = (timeLeft / 3600);
        String time;
        // Above 48 hours a fixed message replaces the countdown. Below that, larger units are left
        // out of the text once they are zero.
        if (hour > 48) {
            time = "下载时间超过48小时~~~";
        } else if (hour > 0) {
            time = String.format("剩余%d小时%d分%d秒", hour, minute, second);
        } else if (minute > 0) {
            time = String.format("剩余%d分%d秒", minute, second);
        } else {
            time = String.format("剩余%d秒", second);
        }
        String preText = speedText + "(" + time + ")";
        tvDownloadProgress.setText(preText);
        mProgressBar.setProgress(progress);
    }

    /**
     * Left side of the size text: the full sizeText at 100, the percentage share of totalSize
     * between 1 and 99, and the running childIndexBytes total at 0. At 0, calls with index 300 and
     * then 700 make 1000 bytes, shown as 1.0K. Each call with progress 0 adds its index again,
     * even when the same index is repeated.
     */
    private void updateSize(int progress, int index) {
        String sizeString;
        if (progress == 100) {
            sizeString = sizeText;
        } else if (progress != 0) {
            sizeString = formatSize(totalSize / 100 * progress);
        } else {
            childIndexBytes += index;
            sizeString = formatSize(childIndexBytes);
        }
        String preText = sizeString + "/" + sizeText;
        tvSurplusSize.setText(preText);
    }

    /**
     * A size of 0 is first replaced with fileSize. It then picks the largest of G, M and K (1024
     * steps) that keeps the value at 1 or more, so 1,610,612,736 gives 1.5G. Sizes under 1024
     * bytes come out as a fraction of K, so 512 gives 0.5K.
     */
    private String formatSize(int size) {
        if (size == 0) {
            size = fileSize;
        }
        String sizeText;
        float gSize = size / (1024f * 1024 * 1024);
        if (gSize >= 1) {
            sizeText = decimalFormat.format(gSize) + "G";
        } else {
            float mSize = size / (1024f * 1024);
            if (mSize >= 1) {
                sizeText = decimalFormat.format(mSize) + "M";
            } else {
                float kbSize = size / 1024f;
                sizeText = decimalFormat.format(kbSize) + "K";
            }
        }
        return sizeText;
    }

    /**
     * Listens for actions built from this item's id, and for an install action built from its
     * package name. That way each row reacts only to its own task. statusReceiver is created once
     * and reused across calls; each call drops the earlier registrations, and so does detaching.
     */
    private void registerReceivers() {
        if (statusReceiver == null) {
            statusReceiver = new DownloadStatusReceiver();
        }
        IntentFilter statusFilter = new IntentFilter();
        statusFilter.addAction(downloadItem.getId() + "_start");
        statusFilter.addAction(downloadItem.getId() + "_pause");
        statusFilter.addAction(downloadItem.getId() + "_resume");
        statusFilter.addAction(downloadItem.getId() + "_cancel");
        statusFilter.addAction(downloadItem.getId() + "_installed");
        XiaoYApplication.get().unregisterLocalReceiver(statusReceiver);
        XiaoYApplication.get().registerLocalReceiver(statusFilter, statusReceiver);

        IntentFilter installFilter = new IntentFilter();
        installFilter.addAction(downloadItem.getPackageName() + "_installed");
        XiaoYApplication.get().unregisterLocalReceiver(installReceiver);
        XiaoYApplication.get().registerLocalReceiver(installFilter, installReceiver);

        // Setting these lambdas again on every call replaces the earlier ones. Each lambda
        // recolours its own inner button's text and drives the border through updateSimmer.
        btnBl.setOnFocusChangeListener((v, hasFocus) -> onCancelFocusChanged(v, hasFocus));
        btnBlPauseOrContinue.setOnFocusChangeListener((v, hasFocus) -> onPauseFocusChanged(v, hasFocus));
        btnBlDetail.setOnFocusChangeListener((v, hasFocus) -> onDetailFocusChanged(v, hasFocus));
    }

    private void onCancelFocusChanged(View v, boolean hasFocus) {
        btnCancelDownload.setFocusTextColor(hasFocus);
        updateSimmer(hasFocus);
    }

    private void onPauseFocusChanged(View v, boolean hasFocus) {
        btnPauseOrContinue.setFocusTextColor(hasFocus);
        updateSimmer(hasFocus);
    }

    private void onDetailFocusChanged(View v, boolean hasFocus) {
        btnDetail.setFocusTextColor(hasFocus);
        updateSimmer(hasFocus);
    }

    /**
     * Plays the role of focusChangeListener for the wrapper set. Losing focus stops the shimmer
     * only when none of the three wrappers is focused. It does not look at the inner buttons, and
     * focusChangeListener does not look at the wrappers.
     */
    private void updateSimmer(boolean hasFocus) {
        if (hasFocus) {
            startSimmer();
        } else {
            if (!(btnBl.isFocused()
                    || btnBlPauseOrContinue.isFocused()
                    || btnBlDetail.isFocused())) {
                stopSimmer();
            }
        }
    }


    /**
     * The pause/continue branch asks DownloadManager for the live status rather than the state the
     * item had at bind time, so the action follows the task as it is now.
     */
    private void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bl://取消
                // Cancel goes through the current callback, so the cancel broadcast, removal of
                // the task and removal of the row happen together.
                downloadCallback.cancelDownload();
                StatisticsUtils.onEvent(getContext(), "download_del");
                break;
            case R.id.btn_blPauseOrContinue://暂停、继续
                int state = DownloadManager.getInstance().getStatus(this.downloadItem.getId());
                if (state == 65543) { //暂停
                    DownloadManager.getInstance().pause(this.downloadItem.getId());
                    btnPauseOrContinue.setText(getResources().getText(R.string.download_continue));
                    tvDownloadProgress.setText("已暂停");
                    StatisticsUtils.onEvent(getContext(), "download_suspend");
                } else if (state == 65538) { //继续
                    DownloadManager.getInstance().resume(this.downloadItem.getId());
                    btnPauseOrContinue.setText(getResources().getText(R.string.download_pause));
                    StatisticsUtils.onEvent(getContext(), "download_continue_download");
                } else if (state == 65544) { //已完成
                    // Installing needs a file path from the task's ItemFactory, and only a
                    // DownloadTaskInfo task is installed. With no task the statistics event is
                    // still sent. With a task but no path, the method returns before sending it.
                    DownloadTask task = DownloadManager.getInstance().getTaskInfo(this.downloadItem.getId());
                    if (task != null) {
                        String filePath = null;
                        ItemFactory extras = task.getItemFactory();
                        if (extras != null) {
                            filePath = (String) extras.resolve(65537);
                        }
                        if (filePath == null) {
                            return;
                        } else {
                            if (task instanceof DownloadTaskInfo) {
                                ApkManager.getInstance().checkSignatureAndInstall(getContext(), filePath);
                            }
                        }
                    }
                    StatisticsUtils.onEvent(getContext(), "download_install_num");
                } else if (state == 65536) {
                    // The task is cancelled and, one second later on this thread's looper, rebuilt
                    // from downloadItem under the same id and added back, with the current
                    // callback attached again and a reload broadcast sent. The data package fields
                    // are passed on only when getDataPackageName is non-empty; otherwise empty
                    // strings are used. Nothing happens if DownloadManager no longer holds the id.
                    if (DownloadManager.getInstance().contains(this.downloadItem.getId())) {
                        DownloadManager.getInstance().cancelTask(getContext(), this.downloadItem.getId());

                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                //重新添加这个下载任务
                                long size = downloadItem.getSize();
                                DownloadTask task;
                                if (!TextUtils.isEmpty(downloadItem.getDataPackageName())) {
                                    task = DownloadTaskFactory.create(downloadItem.getId(), downloadItem.getName(),
                                            downloadItem.getEnName(), downloadItem.getThumbUrl(),
                                            downloadItem.getIconExtend(), downloadItem.getGameImage(), downloadItem.getPackageName(),
                                            downloadItem.getVersionName(), downloadItem.getVersionCode(), size,
                                            downloadItem.getOperate(), downloadItem.getOperateId(), downloadItem.getOperatePicUrl(),
                                            downloadItem.getDataPackageName(), downloadItem.getDataPackageDir(), downloadItem.getDataPackageUrl());
                                } else {
                                    task = DownloadTaskFactory.create(downloadItem.getId(), downloadItem.getName(),
                                            downloadItem.getEnName(), downloadItem.getThumbUrl(),
                                            downloadItem.getIconExtend(), downloadItem.getGameImage(), downloadItem.getPackageName(),
                                            downloadItem.getVersionName(), downloadItem.getVersionCode(), size,
                                            downloadItem.getOperate(), downloadItem.getOperateId(), downloadItem.getOperatePicUrl(),
                                            "", "", "");
                                }
                                DownloadManager.getInstance().addTask(downloadItem.getId(), task);
                                DownloadManager.getInstance().addListener(downloadItem.getId(), downloadCallback);
                                AppChangeBroadcaster.sendAction("ACTION_RELOAD_DOWNLOAD");
                            }
                        }, 1000);
                    }
                } else if (state == 65545) {
                    if (NetworkUtils2.isWifiConnected(getContext())) {
                        DownloadManager.getInstance().resume(this.downloadItem.getId());
                    } else {
                        DownloadManager.getInstance().pause(this.downloadItem.getId());
                    }
                }
                break;
            case R.id.btn_blDetail:
                Intent intent = new Intent(getContext(), DetailActivity.class);

                intent.putExtra("mGameId", downloadItem.getGameId());

                getContext().startActivity(intent);

                StatisticsUtils.onEvent(getContext(), "download_gameinfo");


                break;
        }
    }

    /**
     * A row that was bound and later detached gets its receivers and the same callback object
     * back, so updates resume. Unbound rows are skipped because registerReceivers and the id
     * lookup need downloadItem.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (downloadItem != null) {
            registerReceivers();
            DownloadManager.getInstance().addListener(downloadItem.getId(), downloadCallback);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Both receivers are unregistered before the item check. Only the DownloadManager listener
        // waits for an item, because removing it needs the id.
        XiaoYApplication.get().unregisterLocalReceiver(statusReceiver);
        XiaoYApplication.get().unregisterLocalReceiver(installReceiver);
        if (downloadItem != null) {
            DownloadManager.getInstance().removeListener(downloadItem.getId(), downloadCallback);
        }
        super.onDetachedFromWindow();
    }

    public void setNotifyStoreChangedListener(UpdateListener notifyStoreChangedListener) {
        this.notifyStoreChangedListener = notifyStoreChangedListener;
    }

    //监听安装广播
    private BroadcastReceiver installReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Compares against the current downloadItem's package name. That is why it is
            // registered only from registerReceivers, after downloadItem has been set.
            if (intent.getAction().equals(downloadItem.getPackageName() + "_installed")) {
                DownloadManager.getInstance().cancelTask(getContext(), DownloadItemWidget.this.downloadItem.getId());
                if (removeChildItemListener != null) {
                    removeChildItemListener.handleRemove(DownloadItemWidget.this.downloadItem);
                }
                XiaoYApplication.needRefreshMineFragment = true;
            }
        }
    };

    public void setRemoveChildItemListener(RemoveListener removeChildItemListener) {
        this.removeChildItemListener = removeChildItemListener;
    }

    public void setChildFocusPositionListener(FocusChildListener focusPositionListener) {
        this.focusPositionListener = focusPositionListener;
    }


    /**
     * Schedules a single emission after one second, delivered to onTimerTick on the main thread.
     */
    private void startTimer() {
        this.timerSubscription = Observable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> onTimerTick(aLong));
    }

    private void onTimerTick(Long aLong) {
        checkTimerState();
    }

    /**
     * Takes the widget's own lock, the same one checkTimerState takes. The field keeps pointing at
     * the unsubscribed subscription afterwards.
     */
    private void stopTimer() {
        synchronized (this) {
            if (this.timerSubscription != null) {
                this.timerSubscription.unsubscribe();
            }
        }
    }

    private void checkTimerState() {
        synchronized (this) {
            if (this.timerSubscription != null && this.timerSubscription.isUnsubscribed()) {
                return;
            }
        }

    }

    /**
     * stopSimmer reverses both steps, stopping the timer before restoring the unfocused
     * background.
     */
    private void startSimmer() {
        simmerBorder.setFocusedBackground();
        startTimer();
    }

    private void stopSimmer() {
        stopTimer();
        simmerBorder.setUnfocusedBackground();
    }

    private void initTalkingData() {
    }


    /**
     * Compares each action with suffixes built from the current downloadItem and logs which one
     * arrived. Only the package-name install match changes the UI, labelling the row as installed
     * and the cancel button as delete.
     */
    private class DownloadStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An empty or null action returns here, before equals is called on it.
            if (TextUtils.isEmpty(intent.getAction())) return;
            if (intent.getAction().equals(downloadItem.getId() + "_start")) {
                DebugLog.info("===========>>>> " + "DownloadItemWidget 接收广播   _start");
            } else if (intent.getAction().equals(downloadItem.getId() + "_pause")) {
                DebugLog.info("===========>>>> " + "DownloadItemWidget 接收广播   _pause");
            } else if (intent.getAction().equals(downloadItem.getId() + "_resume")) {
                DebugLog.info("===========>>>> " + "DownloadItemWidget 接收广播   _resume");
            } else if (intent.getAction().equals(downloadItem.getId() + "_cancel")) {
                DebugLog.info("===========>>>> " + "DownloadItemWidget 接收广播   _cancel");
            } else if (intent.getAction().equals(downloadItem.getId() + "_finish")) {
                DebugLog.info("===========>>>> " + "DownloadItemWidget 接收广播   _finish");
            } else if (intent.getAction().equals(downloadItem.getPackageName() + "_installed")) {
                DebugLog.info("===========>>>> " + "DownloadItemWidget 接收广播   _installed");

                btnPauseOrContinue.setText("已安装");
                btnCancelDownload.setText("删除");
            }
        }
    }

    /**
     * Gets the task's events from DownloadManager. While this is the row's current callback, each
     * event rebroadcasts the item id plus a suffix through AppChangeBroadcaster and then updates
     * this row.
     */
    private class DownloadTaskCallback implements DownloadListener {
        @Override
        public void onStart() {
            // Every event handler begins with this check, so a callback left over from a previous
            // bind does nothing even if it is still registered.
            if (this != downloadCallback) return;
            showStarted();
        }

        /**
         * The show methods hold each event's work but have no staleness check of their own, so
         * only the guarded handlers call them.
         */
        public void showStarted() {
            AppChangeBroadcaster.sendAction(downloadItem.getId() + "_start");
            DebugLog.verbose((Object) ("DownloadItemWidget BroadcastManager.sendCommonBroadcast "
                    + downloadItem.getName() + "   " + downloadItem.getId() + "_start"));
            btnPauseOrContinue.setText("暂停");
        }

        @Override
        public void onPause() {
            if (this != downloadCallback) return;
            showPaused();
        }

        public void showPaused() {
            AppChangeBroadcaster.sendAction(downloadItem.getId() + "_pause");
            DebugLog.verbose((Object) ("DownloadItemWidget BroadcastManager.sendCommonBroadcast "
                    + downloadItem.getName() + "   " + downloadItem.getId() + "_pause"));

            tvDownloadProgress.setText("已暂停");
            btnPauseOrContinue.setText("继续下载");
        }

        @Override
        public void onResume() {
            if (this != downloadCallback) return;
            showResumed();
        }

        public void showResumed() {
            DebugLog.info("===========>>>  GameMissionObserver  resumeMission");
            AppChangeBroadcaster.sendAction(downloadItem.getId() + "_resume");
            DebugLog.verbose((Object) ("DownloadItemWidget BroadcastManager.sendCommonBroadcast "
                    + downloadItem.getName() + "   " + downloadItem.getId() + "_resume"));
            btnPauseOrContinue.setText("暂停");
        }

        @Override
        public void onCancel() {
            if (this != downloadCallback) return;
            AppChangeBroadcaster.sendAction(downloadItem.getId() + "_cancel");

            DebugLog.verbose((Object) ("DownloadItemWidget BroadcastManager.sendCommonBroadcast "
                    + downloadItem.getName() + "   " + downloadItem.getId() + "_cancel"));
        }

        @Override
        public void onMessage(Message msg) {
            if (this != downloadCallback) return;
            // msg.what picks the reaction. For 65545 the row shows the paused state. For 65553 any
            // showing storage dialog is replaced by a new TargetStorageNoExistDialog wired to the
            // resume and reload listeners. Every message, whatever its code, ends by broadcasting
            // the id plus _onError.
            if (msg.what == 65545) {
                showPaused();
            } else if (msg.what == 65553) {
                if (confirmDialog != null && confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }
                confirmDialog = new TargetStorageNoExistDialog(getContext(), R.style.xy_dialog);

                confirmDialog.setResumeListener(cancelClickListener);
                confirmDialog.setDownloadListener(reloadClickListener);
                confirmDialog.show();
            }

            AppChangeBroadcaster.sendAction(downloadItem.getId() + "_onError");
            DebugLog.verbose((Object) ("DownloadItemWidget BroadcastManager.sendCommonBroadcast "
                    + downloadItem.getId() + "_onError"));
        }

        @Override
        public void onProgress(int progress, int index) {
            // index goes to updateSize, where it is added to the running byte count while progress
            // is 0, and to updateProgress as its speed argument. Every tick also resets the button
            // to the pause label.
            if (this != downloadCallback) return;

            btnPauseOrContinue.setText("暂停");
            updateSize(progress, index);
            updateProgress(progress, index);
        }

        @Override
        public void onWaiting() {
            if (this != downloadCallback) return;
            showWaiting();
        }

        public void showWaiting() {
            AppChangeBroadcaster.sendAction(downloadItem.getId() + "_waiting");
            DebugLog.verbose((Object) ("DownloadItemWidget BroadcastManager.sendCommonBroadcast "
                    + downloadItem.getName() + "   " + downloadItem.getId() + "_waiting"));

            tvDownloadProgress.setText("等待下载...");
            btnPauseOrContinue.setText("等待下载");
        }

        @Override
        public void onFinish() {
            if (this != downloadCallback) return;
            showFinished();

        }

        /**
         * notifyStoreChangedListener is called without a null check, so it has to be set before a
         * task finishes.
         */
        public void showFinished() {
            AppChangeBroadcaster.sendAction(downloadItem.getId() + "_finish");

            DebugLog.verbose((Object) ("DownloadItemWidget BroadcastManager.sendCommonBroadcast "
                    + downloadItem.getName() + "   " + downloadItem.getId() + "_finish"));

            mProgressBar.setProgress(100);
            btnPauseOrContinue.setText(getResources().getText(R.string.inmediately_install));
            tvDownloadProgress.setText("已完成");
            btnCancelDownload.setText("删除");

            notifyStoreChangedListener.notifyUpdate();

            // Both sides of the size text become sizeText, the same text updateSize shows at 100.
            tvSurplusSize.setText(sizeText + "/" + sizeText);
        }

        /**
         * Broadcasts the cancel action first, then cancels the task in DownloadManager, then asks
         * removeChildItemListener to drop the row. It is used by the cancel button and by
         * reloadClickListener.
         */
        public void cancelDownload() {
            AppChangeBroadcaster.sendAction(downloadItem.getId() + "_cancel");

            DebugLog.verbose((Object) ("DownloadItemWidget BroadcastManager.sendCommonBroadcast "
                    + downloadItem.getName() + "   " + downloadItem.getId() + "_cancel"));

            DownloadManager.getInstance().cancelTask(getContext(), downloadItem.getId());

            if (removeChildItemListener != null) {
                removeChildItemListener.handleRemove(downloadItem);
            }

            StatisticsUtils.onEvent(getContext(), "download_cancel_click");
        }

        /**
         * The dialog's resume choice closes the dialog. It resumes only if DownloadManager still
         * holds the task and its status is still 65553, the code that made onMessage open the
         * dialog.
         */
        private OnClickListener cancelClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmDialog != null && confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }
                if (DownloadManager.getInstance().contains(downloadItem.getId())) {
                    //resume
                    if (DownloadManager.getInstance().getStatus(downloadItem.getId()) == 65553) {
                        DownloadManager.getInstance().resume(downloadItem.getId());
                    }
                }
            }
        };

        /**
         * The dialog's reload choice cancels the task and runs cancelDownload, which sends the
         * broadcast, cancels again and removes the row. One second later it rebuilds the task from
         * downloadItem, as the retry branch of onButtonClick does, adds it under the same id with
         * the current callback and sends the reload broadcast.
         */
        private OnClickListener reloadClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmDialog != null && confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }
                if (DownloadManager.getInstance().contains(downloadItem.getId())) {
                    DownloadManager.getInstance().cancelTask(getContext(), downloadItem.getId());
                    cancelDownload();

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            //重新添加这个下载任务
                            long size = downloadItem.getSize();
                            DownloadTask task;
                            if (!TextUtils.isEmpty(downloadItem.getDataPackageName())) {
                                task = DownloadTaskFactory.create(downloadItem.getId(), downloadItem.getName(),
                                        downloadItem.getEnName(), downloadItem.getThumbUrl(),
                                        downloadItem.getIconExtend(), downloadItem.getGameImage(), downloadItem.getPackageName(),
                                        downloadItem.getVersionName(), downloadItem.getVersionCode(), size,
                                        downloadItem.getOperate(), downloadItem.getOperateId(), downloadItem.getOperatePicUrl(),
                                        downloadItem.getDataPackageName(), downloadItem.getDataPackageDir(), downloadItem.getDataPackageUrl());
                            } else {
                                task = DownloadTaskFactory.create(downloadItem.getId(), downloadItem.getName(),
                                        downloadItem.getEnName(), downloadItem.getThumbUrl(),
                                        downloadItem.getIconExtend(), downloadItem.getGameImage(), downloadItem.getPackageName(),
                                        downloadItem.getVersionName(), downloadItem.getVersionCode(), size,
                                        downloadItem.getOperate(), downloadItem.getOperateId(), downloadItem.getOperatePicUrl(),
                                        "", "", "");
                            }
                            DownloadManager.getInstance().addTask(downloadItem.getId(), task);
                            DownloadManager.getInstance().addListener(downloadItem.getId(), downloadCallback);
                            AppChangeBroadcaster.sendAction("ACTION_RELOAD_DOWNLOAD");
                        }
                    }, 1000);
                }
            }
        };
    }

}
