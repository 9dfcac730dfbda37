/*
 * Builds the download screen's title bar: a title, an indicator and count pair, and, when the
 * showRomInfo attribute is set, a row with free-space bars for the first and second mounted
 * storage. The constructor reads styled attributes, then initViews inflates the layout and appends
 * the storage row, which also registers a local broadcast receiver. Mount and removal broadcasts
 * call updateStorageInfo. That method reads StatFs block counts and either sets the bars directly
 * or steps them up through animateProgress on the application handler. The receiver is registered
 * again on attach and dropped on detach.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.StatFs;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordalia.xiaoy.AppConstants;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.ResourceIds;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.moduler.Utils.FileUtils;
import com.lordalia.xiaoy.moduler.Utils.ImageUtils;

import java.io.File;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 下载页顶部标题栏控件（标题+rom信息）
 */
public class DownloadTopTitleBar extends RelativeLayout {
    /**
     * Anchor view; the storage row aligns its bottom to this view's id, so it must be looked up
     * before getRomLay runs.
     */
    private ConstraintLayout rlWrapper;
    private TextView titleView;
    private TextView indicateView;
    private TextView lineView;
    private TextView gameNumView;
    private TextView phoneText;
    private TextView sdcardText;
    private ProgressBar phoneProgress;
    private ProgressBar sdcardProgress;
    private LinearLayout sdcardLayout;
    private String title;
    /**
     * The pending animation step for each bar is kept so updateStorageInfo can cancel it before
     * restarting from zero.
     */
    private Runnable phoneProgressRunnable = null;
    private Runnable sdcardProgressRunnable = null;
    /**
     * Stays true until the first phone animation reaches its last step; until then, non-animated
     * updates leave the phone bar where it is.
     */
    private boolean phoneProgressActive = true;
    private boolean useHighlightColor = false;
    /**
     * Keeps its default of false when the attribute is absent or attrs is null, so no storage row
     * is built in either case.
     */
    private boolean showRomInfo;
    /**
     * 设备插拔监听
     */
    private BroadcastReceiver deviceMountReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            DebugLog.info(" DownloadActivity deviceMountChangedReceiver onReceive :" + intent.getAction());
            // A mount passes a null path, so nothing is treated as removed; a removal passes the
            // removed path so the matching storage shows as disabled. The other two registered
            // actions reach neither branch and do nothing here.
            if (intent.getAction().equals("ACTION_DEVICE_MOUNTED")) {
                updateStorageInfo(true, null);
            } else if (intent.getAction().equals("ACTION_DEVICE_REMOVE")) {
                String path = intent.getStringExtra("BROADCAST_PARAMT_1");
                updateStorageInfo(true, path);
            }
        }
    };

    public DownloadTopTitleBar(Context context) {
        this(context, null);
    }

    public DownloadTopTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadTopTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            // Index 0 is read as showRomInfo, 1 as the title and 2 as useHighlightColor; recycle
            // sits in finally so the array is released even if a read throws.
            TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.DownloadTopTitleBar, 0, 0);
            try {
                if (ta.hasValue(1)) {
                    title = ta.getString(1);
                }
                if (ta.hasValue(2)) {
                    useHighlightColor = ta.getBoolean(2, false);
                }
                if (ta.hasValue(0)) {
                    showRomInfo = ta.getBoolean(0, true);
                }
            } finally {
                ta.recycle();
            }
        }
        initViews();
    }

    private void initViews() {
        // Inflates into this view, so the layout's children become children of the bar.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_down_top_title_bar, this);
        rlWrapper = findViewById(R.id.rlWrapper);
        titleView = findViewById(R.id.tvTitle);
        indicateView = findViewById(R.id.tvIndicate);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            // The title is also stored as the view tag, but only when the attribute gave a
            // non-empty one.
            setTag(title);
        }
        lineView = findViewById(R.id.tvLine);
        gameNumView = findViewById(R.id.tvGameNum);
        if (useHighlightColor) {
            titleView.setTextColor(0xffb9babd);
            gameNumView.setTextColor(0xffb9babd);
        }
        // The storage row is appended after the inflated children, so it draws above them.
        if (showRomInfo) {
            addView(getRomLay());
        }
    }

    /**
     * @param text 标题
     */
    public void setTitle(String text) {
        titleView.setText(text);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    /**
     * @param isHidden 是否隐藏指示标记、横线和游戏数量
     */
    public void setIndicateHidden(boolean isHidden) {
        if (isHidden) {
            indicateView.setVisibility(GONE);
            lineView.setVisibility(GONE);
            gameNumView.setVisibility(GONE);
        } else {
            indicateView.setVisibility(VISIBLE);
            lineView.setVisibility(VISIBLE);
            gameNumView.setVisibility(VISIBLE);
        }
    }

    public void setGameNum(int num) {
        // Counts below 1 hide the indicator, line and count. Otherwise the indicator restarts at
        // 1; for example, setGameNum(12) shows "1" and "12".
        if (num < 1) {
            setIndicateHidden(true);
            return;
        }
        setIndicateHidden(false);
        indicateView.setText("1");
        gameNumView.setText(String.valueOf(num));
    }

    public void setIndicateNum(int curNum) {
        indicateView.setText(String.valueOf(curNum));
    }

    public ConstraintLayout getRlWrapper() {
        return rlWrapper;
    }

    /**
     * 展示rom信息
     *
     * @return rom信息布局
     */
    private View getRomLay() {
        LinearLayout layAll = new LinearLayout(getContext());
        layAll.setOrientation(LinearLayout.HORIZONTAL);
        // The row sits at the right edge, with its bottom aligned to rlWrapper's bottom.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params1.addRule(ALIGN_PARENT_RIGHT);
        params1.addRule(ALIGN_BOTTOM, getRlWrapper().getId());
        layAll.setLayoutParams(params1);
        LinearLayout phoneLayout = new LinearLayout(getContext());

        // Each storage block is 87 by 20 dp, converted to pixels through AutoSizeUtils.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AutoSizeUtils.dp2px(getContext(),
                87), AutoSizeUtils.dp2px(getContext(), 20));

        phoneLayout.setLayoutParams(params);
        phoneLayout.setOrientation(LinearLayout.VERTICAL);
        phoneLayout.setGravity(Gravity.CENTER);
        // Inflated with a null parent, so the layout parameters on the root of the XML are not
        // applied; the LinearLayout gives the children default sizes.
        phoneText = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.tv_rom_textview, null);
        phoneProgress = (ProgressBar) LayoutInflater.from(getContext()).inflate(R.layout.tv_rom_progress, null);
        phoneLayout.addView(phoneText);
        phoneLayout.addView(phoneProgress);
        layAll.addView(phoneLayout);

        sdcardLayout = new LinearLayout(getContext());

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(AutoSizeUtils.dp2px(getContext(),
                87), AutoSizeUtils.dp2px(getContext(), 20));
        // Only the sdcard block has a left margin, which leaves a 10 dp gap after the phone block.
        params2.leftMargin = AutoSizeUtils.dp2px(getContext(), 10);
        sdcardLayout.setLayoutParams(params2);
        sdcardLayout.setOrientation(LinearLayout.VERTICAL);
        sdcardLayout.setGravity(Gravity.CENTER);
        sdcardText = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.tv_rom_textview, null);
        sdcardProgress = (ProgressBar) LayoutInflater.from(getContext()).inflate(R.layout.sdcard_rom_progress, null);
        sdcardLayout.addView(sdcardText);
        sdcardLayout.addView(sdcardProgress);
        layAll.addView(sdcardLayout);

        // Registers as soon as the bars exist; the later attach registers again, and
        // registerDeviceReceiver's unregister-first step keeps a single registration.
        registerDeviceReceiver();
        return layAll;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A bar attached again after a detach registers the receiver that the detach dropped.
        if (showRomInfo) {
            registerDeviceReceiver();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        XiaoYApplication.get().unregisterLocalReceiver(deviceMountReceiver);
        super.onDetachedFromWindow();
    }

    private void registerDeviceReceiver() {
        // Drops an earlier registration, so the receiver is held once.
        XiaoYApplication.get().unregisterLocalReceiver(deviceMountReceiver);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_DEVICE_MOUNTED");
        intentFilter.addAction("ACTION_DEVICE_REMOVE");
        intentFilter.addAction("ACTION_DEF_DIR_CHANGED");
        intentFilter.addAction("ACTION_RELOAD_DOWNLOAD");
        XiaoYApplication.get().registerLocalReceiver(intentFilter, deviceMountReceiver);
    }

    /**
     * This will get internal and external storage information and set progress bar
     *
     * @param animate animate progress bar
     */
    @SuppressLint("NewApi")
    public void updateStorageInfo(boolean animate, String removePath) {
        // Both bars restart at zero, and any queued step is removed so an older animation stops
        // adding to the new one.
        if (phoneProgress != null) {
            phoneProgress.setProgress(0);
            XiaoYApplication.get().getHandler().removeCallbacks(phoneProgressRunnable);
        }
        if (sdcardProgress != null) {
            sdcardProgress.setProgress(0);
            XiaoYApplication.get().getHandler().removeCallbacks(sdcardProgressRunnable);
        }
        // Entry 0 of the mounted devices is treated as phone storage, and entry 1, when present,
        // as the sdcard.
        File phonePath = new File(FileUtils.getMountedDevices().get(0));

        DebugLog.info("SD卡信息中 XYConstants.DEF_DIR = " + AppConstants.basePath);
        // A null removePath never equals a path, so on a mount only a missing directory disables
        // the phone bar.
        if (!phonePath.exists() || phonePath.getAbsolutePath().equals(removePath)) {

            phoneProgress.setMax(100);
            phoneProgress.setProgress(0);
            phoneText.setText(R.string.phone_ram_disabled);

        } else {
            // The bar's max and progress are in blocks, while the text shows free bytes. For
            // example, with 1000 blocks, 400 free and a 4096-byte block, used is 600 and rate is
            // 12. Fifty steps fill 600 of 1000, and the text formats 1,638,400 bytes.
            StatFs statFs = new StatFs(phonePath.getPath());
            long blockSize = statFs.getBlockSize();
            long availableBlocks = statFs.getAvailableBlocks();
            long totalBlocks = statFs.getBlockCount();
            long phoneAvailableSize = blockSize * availableBlocks;
            long phoneTotalSize = totalBlocks - availableBlocks;
            int progressRate = (int) (phoneTotalSize / 50.0f);
            phoneProgress.setMax((int) totalBlocks);
            if (animate) {
                animateProgress(phoneProgress, progressRate, 50, true);
            } else {
                // Without animation, the phone bar is set only after an earlier animation has
                // finished. Before that it stays at the zero set above.
                if (!phoneProgressActive) {
                    phoneProgress.setProgress((int) phoneTotalSize);
                }
            }
            phoneText.setText(String.format(getResources().getString
                    (R.string.phone_ram), ImageUtils.formatSize(phoneAvailableSize)));
        }

        // With a single mounted device, the sdcard block is hidden and its bar is left untouched.
        if (FileUtils.getMountedDevices().size() > 1) {
            String path = FileUtils.getMountedDevices().get(1);

            DebugLog.info("扩展SD卡信息中 extSDCard = " + path);

            if (!TextUtils.isEmpty(removePath) && removePath.equals(path)) {
                sdcardLayout.setVisibility(View.GONE);
                sdcardProgress.setMax(100);
                sdcardProgress.setProgress(0);
                sdcardText.setText(R.string.sdcard_ram_disabled);
            } else {
                DebugLog.debug(" updateSDCardInfo path=" + path);
                File file = new File(path);
                // The sdcard is shown only if its directory exists, is writable and is not the
                // same path as the phone storage.
                if (file.exists() && file.canWrite() && !path.equals(phonePath.getPath())) {
                    sdcardLayout.setVisibility(View.VISIBLE);
                    StatFs sdcardStatFs = new StatFs(file.getPath());
                    long blockSize = sdcardStatFs.getBlockSize();
                    long availableBlocks = sdcardStatFs.getAvailableBlocks();
                    long totalBlocks = sdcardStatFs.getBlockCount();
                    sdcardProgress.setMax((int) totalBlocks);
                    long sdTotalSize = totalBlocks - availableBlocks;
                    long sdAvailableSize = blockSize * availableBlocks;
                    int progressRate = (int) (sdTotalSize / 50.0f);
                    if (animate) {
                        animateProgress(sdcardProgress, progressRate, 50, true);
                    } else {
                        // Unlike the phone bar, the sdcard bar is always set directly when not
                        // animated.
                        sdcardProgress.setProgress((int) sdTotalSize);
                    }
                    sdcardText.setText(String.format(getResources().getString
                            (R.string.sdcard_ram), ImageUtils.formatSize(sdAvailableSize)));

                } else {
                    sdcardLayout.setVisibility(View.GONE);
                    sdcardProgress.setMax(100);
                    sdcardProgress.setProgress(0);
                    sdcardText.setText(R.string.sdcard_ram_disabled);
                }
            }
        } else {
            sdcardLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Each call adds rate once, then queues the next call 15 ms later until count runs out.
     * Starting at 50 gives 50 increments, and 49 delayed posts take about 735 ms. The rate is
     * truncated, so 1049 used blocks give a rate of 20 and the bar ends at 1000. The bar is
     * identified by comparing it with phoneProgress, which picks the runnable field that
     * updateStorageInfo cancels.
     */
    private void animateProgress(final ProgressBar progressBar, final int rate, final int count, boolean reset) {
        if (reset) {
            progressBar.setProgress(0);
        }
        progressBar.incrementProgressBy(rate);
        final int newCount = count - 1;
        if (newCount > 0) {
            if (progressBar.equals(phoneProgress)) {
                phoneProgressRunnable = () -> advanceProgress(progressBar, rate, newCount);
                XiaoYApplication.get().getHandler().postDelayed(phoneProgressRunnable, 15);
            } else {
                sdcardProgressRunnable = () -> advanceProgressStep(progressBar, rate, newCount);
                XiaoYApplication.get().getHandler().postDelayed(sdcardProgressRunnable, 15);
            }
        } else {
            // Only the phone bar flips phoneProgressActive; finishing the sdcard animation leaves
            // it unchanged.
            if (progressBar.equals(phoneProgress)) {
                phoneProgressActive = false;
            }
        }

    }

    /**
     * Continues without reset, so each step adds to the progress the previous steps built up.
     */
    private void advanceProgress(ProgressBar progressBar, int rate, int count) {
        animateProgress(progressBar, rate, count, false);
    }

    private void advanceProgressStep(ProgressBar progressBar, int rate, int count) {
        animateProgress(progressBar, rate, count, false);
    }
}
