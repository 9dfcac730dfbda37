/*
 * Shows the user's downloaded games in a focusable vertical grid, with storage gauges for the
 * first two mounted devices in the title bar. loadData rebuilds the list from the download
 * controller's mission map, keeping only game-package missions. updateSDCardInfo reads block
 * counts through StatFs and fills each gauge, either at once or as a short animation that
 * updateProgressBar drives through handler posts. Local broadcasts about device changes and
 * reloads route back into these two methods. onDestroy cancels pending animation steps and
 * unregisters both receivers.
 */
package com.lordalia.xiaoy.view.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordalia.analysis.Analysis;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.Utils.FileUtils;
import com.lordalia.xiaoy.Utils.Utils;
import com.lordalia.xiaoy.XYConstants;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.adapter.DownloadAdapter;
import com.lordalia.xiaoy.data.utils.MLog;
import com.lordalia.xiaoy.download.ABSMission;
import com.lordalia.xiaoy.download.ApkGameMission;
import com.lordalia.xiaoy.download.MissionController;
import com.lordalia.xiaoy.download.MissionKey;
import com.lordalia.xiaoy.fragment.ViewGlitterFragment;
import com.lordalia.xiaoy.listener.ChildFocusPositionListener;
import com.lordalia.xiaoy.ui.customwidget.TopTitleBar;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.VerticalGridView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Builds the title bar gauges and grid in initView before any data or storage refresh runs,
 * because loadData and updateSDCardInfo write into those views without null checks.
 */
public class DownloadActivity extends BaseActivity {

    public TopTitleBar topTitleBar;
    private VerticalGridView mRecyclerView;
    private DownloadAdapter mAdapter;
    /**
     * Replaced with a new list on each reload; the adapter built in loadData holds this list.
     */
    private List<ApkGameMission> gameMissions;
    public ImageView ivDefaultBG;

    private LinearLayout mSdcradRomLay;
    private TextView mPhoneRomTxt;
    private TextView mSdcardRomTxt;
    private ProgressBar mPhoneRomPB;
    private ProgressBar mSdcradRomPB;
    /**
     * Each holds only the latest pending animation step for its bar, so one removeCallbacks call
     * stops that bar's animation.
     */
    private Runnable mPhonnePbRunnable = null;
    private Runnable mSdcradPbRunnable = null;
    /**
     * Stays true until the phone bar's first animation ends; before that, a refresh without
     * animation leaves the phone bar at its current progress.
     */
    private boolean isFirstSetProgressBar = true;
    public ViewGlitterFragment viewGlitterFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);

        // Must run first: it creates the title bar, the storage views and the grid that the next
        // calls use.
        initView();
        viewGlitterFragment = ViewGlitterFragment.newInstance();
        addFragment(R.id.fl_glitter, viewGlitterFragment);
        // Added hidden so the highlight fragment only appears once showGlitter is called.
        getSupportFragmentManager().beginTransaction().hide(viewGlitterFragment).commit();
        // Animates both gauges on first display; a null unmount path means no device is treated as
        // removed.
        updateSDCardInfo(true, null);
        loadData();
        registerBroadcast();

        MobclickAgent.onEvent(this, "download_page_count");
        Analysis.event("download_page_count");
    }

    /**
     * Rebuilds the whole list and adapter on every reload broadcast rather than patching the
     * current adapter.
     */
    private BroadcastReceiver reloadDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadData();

        }
    };

    /**
     * 加载下载单机为离线资源的单机
     */
    private void loadData() {
        // A fresh list is made even when the map is empty, so the adapter never receives null.
        gameMissions = new ArrayList<>();
        Map<MissionKey, ABSMission> missionMap = MissionController.getInstance().getMissionMap();
        // An empty map shows the placeholder image, hides the position indicator and sets the game
        // count to zero.
        if(missionMap.size() == 0) {
            ivDefaultBG.setVisibility(View.VISIBLE);
            topTitleBar.hideIndicte(true);
            gameSize = 0;
            topTitleBar.setGameNum(gameSize);
            mAdapter = new DownloadAdapter(childFocusPositionListener,this,gameMissions);
            mRecyclerView.setAdapter(mAdapter);
        }else {
            ivDefaultBG.setVisibility(View.INVISIBLE);
            // Missions of any other ABSMission subtype are skipped, so the count shown can be
            // smaller than the map size.
            for(Iterator<Map.Entry<MissionKey, ABSMission>> entries = missionMap.entrySet().iterator(); entries.hasNext(); ) {
                Map.Entry<MissionKey, ABSMission> entry = entries.next();
                ABSMission absMission = entry.getValue();
                if (absMission instanceof ApkGameMission) {
                    gameMissions.add((ApkGameMission) entry.getValue());
                }
            }
            gameSize = gameMissions.size();
            topTitleBar.setGameNum(gameSize);
            // Setting a new adapter drops the old one, so the grid redraws from scratch after each
            // reload.
            mAdapter = new DownloadAdapter(childFocusPositionListener,this,gameMissions);
            mRecyclerView.setAdapter(mAdapter);
        }
    }


    @SuppressWarnings("deprecation")
    private void initView () {
        // 1) 白边
        int whiteBorder = XiaoYApplication.get().getWhiteBorder();
        // 2) 漂浮的内阴影
        final Rect mPaddings = XiaoYApplication.get().getViewProjectionSelectedRect();

        // 空数据背景
        ivDefaultBG = (ImageView) findViewById(R.id.ivDefaultBG);
        RelativeLayout.LayoutParams ivDefaultBGLayoutParams = (RelativeLayout.LayoutParams) ivDefaultBG.getLayoutParams();
        // The placeholder size is given in design units and scaled to the screen on each axis.
        ivDefaultBGLayoutParams.width = XiaoYApplication.int4scalX(1152);
        ivDefaultBGLayoutParams.height = XiaoYApplication.int4scalY(648);
        ivDefaultBG.setImageResource(R.mipmap.bg_mine_content_empty);

        // 标题
        topTitleBar = (TopTitleBar) findViewById(R.id.topTitleBar);
        // The storage gauges are added into the title bar itself, so getRomLay needs topTitleBar
        // already assigned.
        topTitleBar.addView(getRomLay());

        // RecycleView
        mRecyclerView = (VerticalGridView) findViewById(R.id.mRecyclerView);
        RelativeLayout.LayoutParams mRecyclerViewLayoutParams = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
        // Moves the grid up by the top of the focus shadow rect and by the white border, so a
        // focused first row's highlight is not cut off.
        mRecyclerViewLayoutParams.topMargin = XiaoYApplication.int4scalY(getDimension(R.dimen.space_margin_74) - mPaddings.top) - whiteBorder;
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        mRecyclerView.setSaveChildrenPolicy(2);
        // Row spacing also makes room for the shadow's bottom inset and the border.
        mRecyclerView.setVerticalMargin(XiaoYApplication.int4scalY(mPaddings.bottom) + whiteBorder + getDimension(R.dimen.space_margin_48) + getDimension(R.dimen.space_margin_12));
        mRecyclerView.setClipToPadding(false);

        // Together with setClipToPadding(false), the wide bottom padding lets the last row scroll
        // clear of the screen edge while its highlight is still drawn.
        mRecyclerView.setPadding(XiaoYApplication.int4scalX(96),getDimension(R.dimen.space_margin_74),0,XiaoYApplication.int4scalY(getDimension(R.dimen.space_margin_54) + mPaddings.left + whiteBorder
                + getDimension(R.dimen.space_margin_12) + getDimension(R.dimen.space_margin_54)));

        mRecyclerView.setFocusable(true);
    }

    /**
     * Returns a horizontal row with a phone storage block and an extended card block, each a label
     * above a progress bar; it also stores those views in fields for updateSDCardInfo.
     */
    private View getRomLay() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams layoutLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Bottom-aligned with the title bar's wrapper view, so that view needs an id when this
        // runs.
        layoutLP.addRule(RelativeLayout.ALIGN_BOTTOM, topTitleBar.getRlWrapper().getId());
        layout.setLayoutParams(layoutLP);

        {
            // 内置ram
            LinearLayout phoneRomLay = new LinearLayout(this);
            phoneRomLay.setLayoutParams(new LinearLayout.LayoutParams(XiaoYApplication.int4scalX(204), XiaoYApplication.int4scalY(78)));
            phoneRomLay.setOrientation(LinearLayout.VERTICAL);
            phoneRomLay.setGravity(Gravity.CENTER);
            mPhoneRomTxt = new TextView(this);
            LinearLayout.LayoutParams mPhoneRomTxtLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Starts in the disabled text until updateSDCardInfo finds a readable device.
            mPhoneRomTxt.setText(R.string.phone_ram_disabled);
            mPhoneRomTxt.setGravity(Gravity.CENTER);
            mPhoneRomTxt.setTextSize(XiaoYApplication.px2sp(20f));
            mPhoneRomTxt.setTextColor(Color.parseColor("#fcfcfc"));
            mPhoneRomTxt.setSingleLine();

            mPhoneRomPB = (ProgressBar) LayoutInflater.from(this).inflate(R.layout.tv_rom_progress,null);
            LinearLayout.LayoutParams phonePbParams = new LinearLayout.LayoutParams(XiaoYApplication.int4scalX(170), XiaoYApplication.int4scalY(12));
            phonePbParams.topMargin = XiaoYApplication.int4scalY(12);
            mPhoneRomPB.setLayoutParams(phonePbParams);

            phoneRomLay.addView(mPhoneRomTxt, mPhoneRomTxtLp);
            phoneRomLay.addView(mPhoneRomPB);

            layout.addView(phoneRomLay);
        }

        // 扩展SD卡
        mSdcradRomLay = new LinearLayout(this);
        LinearLayout.LayoutParams sdcardLP = new LinearLayout.LayoutParams(XiaoYApplication.int4scalX(204), XiaoYApplication.int4scalY(78));
        sdcardLP.leftMargin = XiaoYApplication.int4scalX(48);
        mSdcradRomLay.setLayoutParams(sdcardLP);
        mSdcradRomLay.setOrientation(LinearLayout.VERTICAL);
        mSdcradRomLay.setGravity(Gravity.CENTER);
        mSdcardRomTxt = new TextView(this);
        LinearLayout.LayoutParams mSdcardRomTxtLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        mSdcardRomTxt.setText(R.string.sdcard_ram_disabled);
        mSdcardRomTxt.setTextSize(XiaoYApplication.px2sp(20f));
        mSdcardRomTxt.setTextColor(Color.parseColor("#fcfcfc"));
        mSdcardRomTxt.setGravity(Gravity.CENTER);

        mSdcradRomPB = (ProgressBar) LayoutInflater.from(this).inflate(R.layout.sdcard_rom_progress, null);
        LinearLayout.LayoutParams layoutParams  = new LinearLayout.LayoutParams(XiaoYApplication.int4scalX(170), XiaoYApplication.int4scalY(12));
        layoutParams.topMargin = XiaoYApplication.int4scalX(12);
        mSdcradRomPB.setLayoutParams(layoutParams);

        mSdcradRomLay.addView(mSdcardRomTxt, mSdcardRomTxtLp);
        mSdcradRomLay.addView(mSdcradRomPB);

        layout.addView(mSdcradRomLay);

        return layout;
    }

    /**
     * 更新 SDCARD 信息
     */
    @SuppressLint("NewApi")
    public void updateSDCardInfo(boolean doProgress, String unmountPath) {
        // Number of animation steps; each step adds one fiftieth of the used blocks.
        int block = 50;
        // Zeroes each bar and drops its pending step, so a new refresh never overlaps an animation
        // still running.
        if (null != mPhoneRomPB) {
            mPhoneRomPB.setProgress(0);
            XiaoYApplication.get().getHandler().removeCallbacks(mPhonnePbRunnable);
        }
        if (null != mSdcradRomPB) {
            mSdcradRomPB.setProgress(0);
            XiaoYApplication.get().getHandler().removeCallbacks(mSdcradPbRunnable);
        }
        // The first mounted device is treated as phone storage and the second as the extended
        // card.
        File path = new File(FileUtils.getMountedDevices().get(0));
        MLog.e("SD卡信息中 XYConstants.DEF_DIR = " + XYConstants.DEF_DIR);
        // A device whose path equals unmountPath reads as disabled even if its folder still
        // exists, since a removal broadcast can arrive before the path disappears.
        if (path.exists() && !path.getAbsolutePath().equals(unmountPath)) {
            StatFs sf = new StatFs(path.getPath());
            long blockSize = sf.getBlockSize();
            long freeBlocks = sf.getAvailableBlocks();
            long allBlocks = sf.getBlockCount();
            // Example: 1000 blocks with 400 free gives 600 used and an offset of 12; fifty steps
            // of 12 reach 600. The float division is truncated, so 1010 used blocks gives 20 per
            // step and stops at 1000.
            int offset = (int) ((allBlocks - freeBlocks) / ((float) block));
            // Max and progress are counted in blocks, so the bar's fill is the used share of the
            // device.
            mPhoneRomPB.setMax((int) allBlocks);
            if (doProgress) {
                updateProgressBar(mPhoneRomPB, offset, block, true);
            } else {
                // Without animation, the phone bar is only set once its first animation has ended.
                if(!isFirstSetProgressBar) {
                    mPhoneRomPB.setProgress((int) (allBlocks - freeBlocks));
                }
            }
            // Free space in bytes is block size times available blocks, formatted into the label
            // text.
            mPhoneRomTxt.setText(String.format(getResources().getString(R.string.phone_ram), Utils.getFileSizeString(Long.valueOf(blockSize * freeBlocks))));

        } else {
            // Max 100 with zero progress shows an empty bar for a missing device.
            mPhoneRomPB.setMax(100);
            mPhoneRomPB.setProgress(0);
            mPhoneRomTxt.setText(R.string.phone_ram_disabled);
        }

        // With one mounted device the card block stays hidden.
        if (FileUtils.getMountedDevices().size() > 1) {
            String extSDCard = FileUtils.getMountedDevices().get(1);
            MLog.e("扩展SD卡信息中 extSDCard = " + extSDCard);
            // A removal broadcast for the card's own path hides its block and resets its bar and
            // label.
            if(!TextUtils.isEmpty(unmountPath) && unmountPath.equals(extSDCard)) {
                mSdcradRomLay.setVisibility(View.GONE);
                mSdcradRomPB.setMax(100);// 当卸载完后 设置为不可用
                mSdcradRomPB.setProgress(0);
                mSdcardRomTxt.setText(R.string.sdcard_ram_disabled);
            }else {
                MLog.d(TAG + " updateSDCardInfo path=" + extSDCard);
                File extSDCardFile = new File(extSDCard);
                // The card is shown only if it exists, is writable and is not the same path as the
                // phone device.
                if (extSDCardFile.exists() && extSDCardFile.canWrite() && !extSDCard.equals(path.getPath())) {
                    mSdcradRomLay.setVisibility(View.VISIBLE);
                    StatFs sf = new StatFs(extSDCardFile.getPath());
                    long blockSize = sf.getBlockSize();
                    long freeBlocks = sf.getAvailableBlocks();
                    long allBlocks = sf.getBlockCount();
                    mSdcradRomPB.setMax((int) allBlocks);
                    int offset = (int) ((allBlocks - freeBlocks) / ((float) block));
                    // Unlike the phone bar, the card bar is set directly whenever no animation is
                    // asked for.
                    if (doProgress) updateProgressBar(mSdcradRomPB, offset, block, true);
                    else mSdcradRomPB.setProgress((int) (allBlocks - freeBlocks));
                    mSdcardRomTxt.setText(String.format(getResources().getString(R.string.sdcard_ram), Utils.getFileSizeString(Long.valueOf(blockSize * freeBlocks))));
                } else {
                    mSdcradRomLay.setVisibility(View.GONE);
                    mSdcradRomPB.setMax(100);
                    mSdcradRomPB.setProgress(0);
                    mSdcardRomTxt.setText(R.string.sdcard_ram_disabled);
                }
            }

        } else {
            mSdcradRomLay.setVisibility(View.GONE);
        }

    }

    /**
     * Adds offset to the bar, then reposts itself every 15 ms with lastTime one lower, so a call
     * with lastTime 50 makes fifty increments over about 735 ms. Only the first call resets the
     * bar to zero.
     */
    private void updateProgressBar(final ProgressBar bar, final int offset, final int lastTime, final boolean reset) {
        if (reset) {
            bar.setProgress(0);
        }

        // Runs before the stop check, so the final call with lastTime 1 still adds its step.
        bar.incrementProgressBy(offset);

		/* stop the animation */
        if (lastTime - 1 <= 0) {
            if(bar.equals(mPhoneRomPB)){
                isFirstSetProgressBar = false;
            }

            return;
        } else {
            if (bar.equals(mPhoneRomPB)){
                // Stored before posting so that updateSDCardInfo and onDestroy can cancel this
                // step.
                mPhonnePbRunnable = new Runnable() {

                    @Override
                    public void run() {
                        updateProgressBar(bar, offset, lastTime - 1, false);
                    }
                };
                // Posted on the application's shared handler, so pending steps outlive the
                // activity unless onDestroy removes them.
                XiaoYApplication.get().getHandler().postDelayed(mPhonnePbRunnable, 15L);
            } else {
                mSdcradPbRunnable = new Runnable() {

                    @Override
                    public void run() {
                        updateProgressBar(bar, offset, lastTime - 1, false);
                    }
                };
                XiaoYApplication.get().getHandler().postDelayed(mSdcradPbRunnable, 15L);
            }

        }
    }

    /**
     * SDCARD广播
     */
    private BroadcastReceiver deviceMountChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MLog.e(TAG + " DownloadActivity deviceMountChangedReceiver onReceive :" + intent.getAction());
            // A mount refresh passes no unmount path, so both devices are checked afresh.
            if (intent.getAction().equals("ACTION_DEVICE_MOUNTED")) {
                updateSDCardInfo(true, null);
            } else if (intent.getAction().equals("ACTION_DEVICE_REMOVE")) {
               // The removed device's path comes from the intent extra and is used to mark that
               // device as disabled.
               String path = intent.getStringExtra("BROADCAST_PARAMT_1");
                updateSDCardInfo(true,path);
            }

        }
    };

    private void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_DEVICE_MOUNTED");
        filter.addAction("ACTION_DEVICE_REMOVE");
        filter.addAction("ACTION_DEF_DIR_CHANGED");
        // Registered as local receivers through the application, so only broadcasts sent within
        // the app arrive; both are unregistered in onDestroy.
        XiaoYApplication.get().registerLocalReceiver(filter,deviceMountChangedReceiver);

        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("ACTION_RELOAD_DOWNLOAD");
        XiaoYApplication.get().registerLocalReceiver(mFilter,reloadDataReceiver);
    }

    /**
     * Overwritten by each loadData call with the number of listed games.
     */
    private int gameSize = 8;
    private int focusPostion = 1;
    private ChildFocusPositionListener childFocusPositionListener = new ChildFocusPositionListener() {
        @Override
        public void currentFocusChildItemPosition(View curentFocusItem) {
            // Skips updates while the grid is computing layout, when child adapter positions may
            // not be settled.
            if(mRecyclerView == null || curentFocusItem == null || mRecyclerView.isComputingLayout()){
                return;
            }
            // Adapter positions start at 0, so the first item shows as 1 in the title bar
            // indicator.
            focusPostion = mRecyclerView.getChildAdapterPosition(curentFocusItem)+1;
            topTitleBar.updateIndicte(focusPostion);
        }
    };
    /**
     * Does nothing once the activity is finishing; otherwise shows the fragment and passes it the
     * view and rect to highlight.
     */
    public void showGlitter(View view, Rect rect) {
        if (this.isFinishing()) return;
        // Uses commitAllowingStateLoss so a call after state is saved does not throw.
        getSupportFragmentManager().beginTransaction().show(viewGlitterFragment).commitAllowingStateLoss();
        viewGlitterFragment.show(view, rect);
    }

    /**
     * Hides the highlight content before hiding the fragment itself, the reverse of showGlitter's
     * order.
     */
    public void hideGlitter() {
        if (this.isFinishing()) return;
        viewGlitterFragment.hide();
        getSupportFragmentManager().beginTransaction().hide(viewGlitterFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending animation steps hold this activity through the bars, so they are removed before
        // the receivers are unregistered.
        XiaoYApplication.get().getHandler().removeCallbacks(mPhonnePbRunnable);
        XiaoYApplication.get().getHandler().removeCallbacks(mSdcradPbRunnable);
        XiaoYApplication.get().unregisterLocalReceiver(deviceMountChangedReceiver);
        XiaoYApplication.get().unregisterLocalReceiver(reloadDataReceiver);
    }
}
