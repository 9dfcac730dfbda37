/*
 * Shows the user's installed apps in a three-row grid with a two-step multi-uninstall mode, plus a
 * header with bars for used and free space on the default storage device and on a second mounted
 * device. onCreate builds and scales the views, then loads the apps and registers local broadcast
 * receivers. App-change broadcasts reload the grid and schedule a storage refresh one second
 * later; mount broadcasts refresh storage at once. The remove button switches into select mode,
 * then asks to confirm uninstalling the apps gathered through the public selection methods.
 * Storage bars animate in 50 handler-posted steps whose pending runnables are cancelled on refresh
 * and in onDestroy.
 */
package com.lordalia.xiaoy.view.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordalia.analysis.Analysis;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.Utils.BitmapUtils;
import com.lordalia.xiaoy.moduler.Utils.FileUtils;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.lordalia.xiaoy.Utils.Utils;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.adapter.AppUninstallAdapter;
import com.lordalia.xiaoy.data.utils.MLog;
import com.lordalia.xiaoy.dialog.TipDialog;
import com.lordalia.xiaoy.fragment.ViewGlitterFragment;
import com.lordalia.xiaoy.mgr.AppManager;
import com.lordalia.xiaoy.mgr.domain.AppSummary;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.HorizontalGridView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static com.lordalia.xiaoy.XiaoYApplication.int4scalX;
import static com.lordalia.xiaoy.XiaoYApplication.int4scalY;
import static com.lordalia.xiaoy.XiaoYApplication.px2sp;

/**
 * 应用卸载Activity
 */
public class AppUninstallActivity extends BaseActivity {

    /**
     * Used as the prefix of the per-step log in updateProgressBar.
     */
    public static final String TAG = AppUninstallActivity.class.getSimpleName();
    private ImageView ivDefaultBG;
    private RelativeLayout mag_top_lay;
    private TextView tvTitle;
    private Button btnAppRemove;
    private HorizontalGridView mRecyclerView;

    /**
     * False while browsing; set true by the first press of btnAppRemove and reset only by
     * cancelSelectModel. While true, the back key leaves select mode instead of closing the
     * screen.
     */
    private boolean isSelectModel = false;
    /**
     * Replaced on every loadAppData call.
     */
    private List<AppSummary> mApps;
    private AppUninstallAdapter mAdapter;
    /**
     * A plain list, so addSelectApp does not reject an app that is already present. loadAppData
     * does not clear it, so only cancelSelectModel empties it.
     */
    private List<AppSummary> mSelectItemApps = new ArrayList<AppSummary>();

    /**
     * Reloads the grid at once, but debounces the storage refresh: any pending refresh is removed
     * before a new one is posted 1000 ms later. A burst of app-change broadcasts therefore
     * produces a single refresh, one second after the last broadcast.
     */
    private BroadcastReceiver appChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadAppData();
            XiaoYApplication.get().getHandler().removeCallbacks(mRunnable);
            XiaoYApplication.get().getHandler().postDelayed(mRunnable, 1000);
        }
    };

    /**
     * Shared through the application handler, so onDestroy removes it to stop a pending refresh.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            updateSDCardInfo(true, null);
        }
    };
    /**
     * Each holds the most recently posted step of that bar's animation, so a new refresh or
     * onDestroy can cancel it. Each stays null until that bar first animates.
     */
    private Runnable mPhonnePbRunnable = null;
    private Runnable mSdcradPbRunnable = null;
    /**
     * Stays true until the phone bar's first animation reaches its last step. Until then, the
     * non-animated path in updateSDCardInfo does not set the phone bar's progress.
     */
    private boolean isFirstSetProgressBar = true;

    /**
     * Handles only three actions. For a removal, the removed path comes from the extra, so
     * updateSDCardInfo can treat that device as gone even if it still appears in the
     * mounted-device list. Any other action is ignored.
     */
    private BroadcastReceiver deviceMountChangedReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (MLog.isShowLog)
                MLog.i("deviceMountChangedReceiver onReceive :" + intent.getAction());
            if (intent.getAction().equals("ACTION_DEVICE_MOUNTED")) {
                updateSDCardInfo(true, null);
            } else if (intent.getAction().equals("ACTION_DEVICE_REMOVE")) {
                String path = intent.getStringExtra("BROADCAST_PARAMT_1");
                updateSDCardInfo(true, path);
            } else if (intent.getAction().equals("ACTION_DEF_DIR_CHANGED")) {
                updateSDCardInfo(true, null);
            }
        }
    };

    /**
     * Added in onCreate and hidden right away; showGlitter and hideGlitter toggle its visibility.
     */
    public ViewGlitterFragment viewGlitterFragment;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before loadAppData, which reads mRecyclerView, btnAppRemove and
        // ivDefaultBG. Receivers are registered only after the first load.
        setContentView(R.layout.activity_manage_app_uninstall);
        initView();
        viewGlitterFragment = ViewGlitterFragment.newInstance();
        addFragment(R.id.fl_glitter, viewGlitterFragment);
        // A separate hide transaction, so the fragment is attached but appears only after
        // showGlitter.
        getSupportFragmentManager().beginTransaction().hide(viewGlitterFragment).commit();
        loadAppData();
        registerBroadcast();
        MobclickAgent.onPageStart("manageapp_page_count");
        Analysis.onPageStart("manageapp_page_count");
    }

    /**
     * 初始化View
     */
    private void initView() {
        ivDefaultBG = (ImageView) findViewById(R.id.ivDefaultBG);
        mag_top_lay = (RelativeLayout) findViewById(R.id.mag_top_lay);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        btnAppRemove = (Button) findViewById(R.id.btnAppRemove);

        mRecyclerView = (HorizontalGridView) findViewById(R.id.mRecyclerView);

        // calcSize also creates the storage bars through getRomLay, so they exist before
        // updateSDCardInfo runs at the end of this method.
        calcSize();

        btnAppRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first press only enters select mode; the second press goes to doDel with the
                // current selection.
                if (!isSelectModel) {
                    isSelectModel = true;
                    btnAppRemove.setText(R.string.completed);
                    // mAdapter is still null when the first load found no apps.
                    if (mAdapter != null){
                        mAdapter.inSelectModel();
                    }
                } else {
                    // 删除应用
                    doDel(mSelectItemApps);
                }
            }
        });
        // 更新存储空间显示
        updateSDCardInfo(true, null);
    }

    private void calcSize() {
        Resources res = getResources();
        // The bitmap is decoded at the same scaled size that is given to the view's layout params
        // below.
        Bitmap src_bg = BitmapUtils.decodeScaledBitmap(res, R.mipmap.bg_mine_content_empty, int4scalX(1152), int4scalY(648));
        RelativeLayout.LayoutParams lp_bg = (RelativeLayout.LayoutParams) ivDefaultBG.getLayoutParams();
        lp_bg.width = int4scalX(1152);
        lp_bg.height = int4scalY(648);
        ivDefaultBG.setImageBitmap(src_bg);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mag_top_lay.getLayoutParams();
        lp.height = int4scalY(134);
        mag_top_lay.setPadding(int4scalX(96), 0, int4scalX(96), 0);
        tvTitle.setTextSize(px2sp(48));
        RelativeLayout.LayoutParams tvParams = (RelativeLayout.LayoutParams) btnAppRemove.getLayoutParams();
        tvParams.width = int4scalX(236);
        tvParams.height = int4scalY(82);
        btnAppRemove.setTextSize(px2sp(36));
        btnAppRemove.setPadding(0, 0, 0, 0);
        // The storage layout positions itself LEFT_OF btnAppRemove, so the button's params must be
        // set before it is added.
        mag_top_lay.addView(getRomLay());

        int whiteBorder = XiaoYApplication.get().getWhiteBorder();
        Rect viewProjectionSelectedRect = XiaoYApplication.get().getViewProjectionSelectedRect();
        int innerSpace = int4scalX(12);

        mRecyclerView.getLayoutParams().height = XiaoYApplication.displayHeight - int4scalY(80);
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        // Subtracts the room the focus highlight takes around each item from the design gap: the
        // selected rect on both sides, plus twice the white border and twice the inner space. For
        // example, with left+right 20, border 4 and inner space 12, the subtraction is 20+8+24=52
        // px.
        mRecyclerView.setHorizontalMargin(int4scalX(getDimension(R.dimen.space_margin_48)) - (viewProjectionSelectedRect.left + viewProjectionSelectedRect.right + whiteBorder * 2 + innerSpace * 2));
        mRecyclerView.setVerticalMargin(int4scalY(getDimension(R.dimen.space_margin_48)) - (viewProjectionSelectedRect.top + viewProjectionSelectedRect.bottom + whiteBorder * 2 + innerSpace * 2));
        // With clipping off, the focus highlight of edge items can draw into the padding and past
        // child bounds.
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setClipChildren(false);
        // Each side subtracts only that side's share of the highlight: its rect edge, one border
        // and one inner space.
        mRecyclerView.setPadding(int4scalX(getDimension(R.dimen.space_margin_96)) - (viewProjectionSelectedRect.left + whiteBorder + innerSpace),
                int4scalY(getDimension(R.dimen.space_margin_74)) - (viewProjectionSelectedRect.top + whiteBorder + innerSpace),
                int4scalX(getDimension(R.dimen.space_margin_96)) - (viewProjectionSelectedRect.right + whiteBorder + innerSpace),
                int4scalY(getDimension(R.dimen.space_margin_54)) - (viewProjectionSelectedRect.bottom + whiteBorder + innerSpace));
        mRecyclerView.setNumRows(3);
        mRecyclerView.requestFocus();
    }

    /**
     * 加载应用数据
     */
    private void loadAppData() {
        // The result is used without a null check.
        mApps = AppManager.getInstance().getUserApps();
        // On an empty list the grid is hidden, but any earlier adapter stays attached.
        if (mApps.size() == 0) {
            setContentEmpty();
        } else {
            // Nine or fewer apps scroll vertically, and more scroll horizontally; for example, 9
            // gives VERTICAL and 10 gives HORIZONTAL.
            if (mApps.size() <= 9) {
                mRecyclerView.setOrientation(HorizontalGridView.VERTICAL);
            } else {
                mRecyclerView.setOrientation(HorizontalGridView.HORIZONTAL);
            }
            // A new adapter is made on every reload, so the adapter's own select-mode state starts
            // over.
            mAdapter = new AppUninstallAdapter(AppUninstallActivity.this, mApps);
            mRecyclerView.setAdapter(mAdapter);
            btnAppRemove.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            ivDefaultBG.setVisibility(View.GONE);
        }
    }

    /**
     * 设置内容空View
     */
    private void setContentEmpty() {
        // INVISIBLE rather than GONE, so the button keeps its layout space and the storage layout
        // placed LEFT_OF it keeps its place.
        btnAppRemove.setVisibility(View.INVISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        ivDefaultBG.setVisibility(View.VISIBLE);
    }

    public boolean isSelectModel() {
        return isSelectModel;
    }

    public void addSelectApp(AppSummary app) {
        mSelectItemApps.add(app);
    }

    public void removeSelectApp(AppSummary app) {
        // Removes the first element equal to app, using AppSummary's equals; it does nothing if
        // the app is absent.
        mSelectItemApps.remove(app);
    }

    public boolean isSelectAppsContains(AppSummary app) {
        return mSelectItemApps.contains(app);
    }

    /**
     * 删除应用
     */
    private void doDel(final List<AppSummary> apps) {

        // With nothing selected, only a toast is shown and select mode stays on.
        if (apps == null || apps.size() == 0) {
            CustomToast.getInstance(AppUninstallActivity.this).showRes(R.string.notes_nothing_selected);

        } else {

            final TipDialog tipDialog = new TipDialog(AppUninstallActivity.this);
            tipDialog.setContent("您确定卸载所选应用?");
            tipDialog.setRightBtnText("卸载");
            tipDialog.setLeftBtnText("取消");
            tipDialog.setRightBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // apps is the live mSelectItemApps list, which cancelSelectModel clears when
                    // the dialog is dismissed.
                    AppManager.getInstance().uninstallAll(apps);
                }
            });
            // Any dismissal of the dialog ends select mode and empties the selection.
            tipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    cancelSelectModel();
                }
            });
            tipDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppManager.getInstance().processPending();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Starts as true, so keys handled here are reported as consumed.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In select mode, back only leaves the mode and the screen stays open.
            if (isSelectModel) {
                cancelSelectModel();
            } else {
                finish();
                result = super.onKeyDown(keyCode, event);
            }
        } else if (btnAppRemove.isFocused() && KeyEvent.KEYCODE_DPAD_DOWN == keyCode) {
            mRecyclerView.requestFocus();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
        // Removes every runnable this screen may have pending on the shared handler, so none runs
        // after destroy.
        XiaoYApplication.get().getHandler().removeCallbacks(mRunnable);
        XiaoYApplication.get().getHandler().removeCallbacks(mPhonnePbRunnable);
        XiaoYApplication.get().getHandler().removeCallbacks(mSdcradPbRunnable);
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so outside select mode this does nothing; closing on back happens
        // in onKeyDown.
        if (isSelectModel) {
            cancelSelectModel();
        }
    }

    /**
     * 取消选择删除模式
     */
    private void cancelSelectModel() {
        isSelectModel = false;
        // Resets the button label changed in the click listener. Clearing the list also discards
        // every selection.
        btnAppRemove.setText(R.string.multi_uninstall);
        mSelectItemApps.clear();
        if(mAdapter != null){
            mAdapter.exitSelectModel();
        }
        // Focus moves to the grid only if it was on the button; otherwise it is left where it is.
        if (btnAppRemove.isFocused()) {
            mRecyclerView.requestFocus();
        }
    }

    /**
     * 注册广播
     */
    private void registerBroadcast() {
        // Both receivers are registered through the application's local-receiver methods, and
        // unregisterReceiver undoes both.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_APP_CHANGED");
        XiaoYApplication.get().registerLocalReceiver(filter, appChangedReceiver);

        IntentFilter deviceMountChangedFilter = new IntentFilter();
        deviceMountChangedFilter.addAction("ACTION_DEVICE_MOUNTED");
        deviceMountChangedFilter.addAction("ACTION_DEVICE_REMOVE");
        deviceMountChangedFilter.addAction("ACTION_DEF_DIR_CHANGED");
        XiaoYApplication.get().registerLocalReceiver(deviceMountChangedFilter, deviceMountChangedReceiver);
    }

    /**
     * 注销广播
     */
    private void unregisterReceiver() {
        XiaoYApplication.get().unregisterLocalReceiver(appChangedReceiver);
        unregisterBroadcast();
    }

    private LinearLayout mSdcradRomLay;
    private TextView mPhoneRomTxt, mSdcardRomTxt;
    private ProgressBar mPhoneRomPB, mSdcradRomPB;

    /**
     * 生成Rom布局
     */
    private View getRomLay() {
        // Builds two columns, each a 170x78 block with a text above a 170x12 bar: the phone column
        // first, then the SD column 32 units to its right. The row is pinned to the header's
        // bottom, left of the remove button.
        LinearLayout romlayout = new LinearLayout(this);
        romlayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams layoutLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutLP.addRule(RelativeLayout.LEFT_OF, btnAppRemove.getId());
        layoutLP.rightMargin = int4scalX(getDimension(R.dimen.space_margin_32));
        romlayout.setLayoutParams(layoutLP);
        romlayout.setGravity(Gravity.CENTER_HORIZONTAL);

        LinearLayout phoneRomLay = new LinearLayout(this);
        LinearLayout.LayoutParams phoneRomLp = new LinearLayout.LayoutParams(int4scalX(170), int4scalY(78));
        phoneRomLay.setLayoutParams(phoneRomLp);
        phoneRomLay.setOrientation(LinearLayout.VERTICAL);
        phoneRomLay.setGravity(Gravity.CENTER);

        mPhoneRomTxt = new TextView(this);
        LinearLayout.LayoutParams mPhoneRomTxtLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Shows the disabled text until updateSDCardInfo fills in real values.
        mPhoneRomTxt.setText(R.string.phone_ram_disabled);
        mPhoneRomTxt.setGravity(Gravity.CENTER);
        mPhoneRomTxt.setTextSize(px2sp(20));
        mPhoneRomTxt.setTextColor(Color.parseColor("#fcfcfc"));
        mPhoneRomTxt.setSingleLine();

        // 手机内存条
        mPhoneRomPB = (ProgressBar) LayoutInflater.from(this).inflate(R.layout.tv_rom_progress, null);
        LinearLayout.LayoutParams phonePbParams = new LinearLayout.LayoutParams(int4scalX(170), int4scalY(12));
        phonePbParams.topMargin = int4scalY(12);
        mPhoneRomPB.setLayoutParams(phonePbParams);

        phoneRomLay.addView(mPhoneRomTxt, mPhoneRomTxtLp);
        phoneRomLay.addView(mPhoneRomPB);

        romlayout.addView(phoneRomLay);

        mSdcradRomLay = new LinearLayout(this);
        LinearLayout.LayoutParams sdcardLP = new LinearLayout.LayoutParams(int4scalX(170), int4scalY(78));
        sdcardLP.leftMargin = int4scalX(getDimension(R.dimen.space_margin_32));
        mSdcradRomLay.setLayoutParams(sdcardLP);
        mSdcradRomLay.setOrientation(LinearLayout.VERTICAL);
        mSdcradRomLay.setGravity(Gravity.CENTER);

        mSdcardRomTxt = new TextView(this);
        LinearLayout.LayoutParams mSdcardRomTxtLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mSdcardRomTxt.setText(R.string.sdcard_ram_disabled);
        mSdcardRomTxt.setTextSize(px2sp(20));
        mSdcardRomTxt.setTextColor(Color.parseColor("#fcfcfc"));
        mSdcardRomTxt.setGravity(Gravity.CENTER);

        // sdcard内存条
        mSdcradRomPB = (ProgressBar) LayoutInflater.from(this).inflate(R.layout.sdcard_rom_progress, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(int4scalX(170), int4scalY(12));
        layoutParams.topMargin = int4scalX(12);
        mSdcradRomPB.setLayoutParams(layoutParams);

        mSdcradRomLay.addView(mSdcardRomTxt, mSdcardRomTxtLp);
        mSdcradRomLay.addView(mSdcradRomPB);

        romlayout.addView(mSdcradRomLay);
        return romlayout;
    }

    /**
     * 更新SDCard信息
     *
     * @param doAnimation 是否使用进度条动画
     */
    @SuppressLint("NewApi")
    public void updateSDCardInfo(boolean doAnimation, String unmountPath) {
        if (MLog.isShowLog)
            MLog.d("ManageLayout.updateSDCardInfo start doAnimation=" + doAnimation);
        // Resets each bar and cancels its pending step before anything new starts, so two
        // animations never add their increments to the same bar.
        if (mPhoneRomPB != null) {
            mPhoneRomPB.setProgress(0);
            XiaoYApplication.get().getHandler().removeCallbacks(mPhonnePbRunnable);
        }
        if (mSdcradRomPB != null) {
            mSdcradRomPB.setProgress(0);
            XiaoYApplication.get().getHandler().removeCallbacks(mSdcradPbRunnable);
        }

        // Index 0 of the mounted-device list is the default storage; the code assumes the list is
        // not empty.
        File path = new File(FileUtils.getMountedDevices().get(0));// 默认路径
        // The default device counts as unavailable when it does not exist or when it is the device
        // just reported as removed.
        if (path.exists() && !path.getAbsolutePath().equals(unmountPath)) {
            StatFs sf = new StatFs(path.getPath());
            long blockSize = sf.getBlockSize();
            long freeBlocks = sf.getAvailableBlocks();
            long allBlocks = sf.getBlockCount();

            // The animation step is the used block count divided by 50 and truncated. With 1000
            // blocks and 300 free, used is 700 and the step is 14, so 50 steps end at 700. With
            // 710 used, the step is still 14 and the bar stops 10 short.
            int offset = (int) ((allBlocks - freeBlocks) / 50f);
            //设置progress的最大值
            mPhoneRomPB.setMax((int) allBlocks);
            // Every call in this class passes true. Without animation, the phone bar is set
            // directly only after its first animation has completed.
            if (doAnimation) {
                updateProgressBar(mPhoneRomPB, offset, 50, true);
            } else if (!isFirstSetProgressBar) {
                //设置进度值
                mPhoneRomPB.setProgress((int) (allBlocks - freeBlocks));
            }
            //更新可用空间标示
            mPhoneRomTxt.setText(String.format(getResources().getString(R.string.phone_ram), Utils.getFileSizeString(blockSize * freeBlocks)));
        } else {
            // An unavailable device shows 0 of 100 and the disabled text.
            mPhoneRomPB.setMax(100);
            mPhoneRomPB.setProgress(0);
            mPhoneRomTxt.setText(R.string.phone_ram_disabled);
        }

        // A second mounted device is treated as the SD card.
        if (FileUtils.getMountedDevices().size() > 1) {
            String extSDCard = FileUtils.getMountedDevices().get(1);
            // If the removed path is this device, its block is hidden and reset; the return skips
            // the stat below.
            if (!TextUtils.isEmpty(unmountPath) && unmountPath.equals(extSDCard)) {
                mSdcradRomLay.setVisibility(View.GONE);
                mSdcradRomPB.setMax(100);
                mSdcradRomPB.setProgress(0);
                mSdcardRomTxt.setText(R.string.sdcard_ram_disabled);
                return;
            }
            if (MLog.isShowLog)
                MLog.d("ManageLayout.updateSDCardInfo path=" + extSDCard);
            // The SD block is shown only if the path exists, is writable and differs from the
            // default path.
            if (new File(extSDCard).exists() && new File(extSDCard).canWrite() && !extSDCard.equals(path.getPath())) {
                mSdcradRomLay.setVisibility(View.VISIBLE);
                StatFs sf = new StatFs(new File(extSDCard).getPath());
                long blockSize = sf.getBlockSize();
                long freeBlocks = sf.getAvailableBlocks();
                long allBlocks = sf.getBlockCount();
                //设置progress的最大值
                mSdcradRomPB.setMax((int) allBlocks);

                // Uses the same step rule as the phone bar, but without the isFirstSetProgressBar
                // check in the non-animated branch.
                int offset = (int) ((allBlocks - freeBlocks) / 50f);
                if (doAnimation) {
                    updateProgressBar(mSdcradRomPB, offset, 50, true);
                } else {
                    //设置进度值
                    mSdcradRomPB.setProgress((int) (allBlocks - freeBlocks));
                }
                //更新可用空间标示
                mSdcardRomTxt.setText(String.format(getResources().getString(R.string.sdcard_ram), Utils.getFileSizeString(blockSize * freeBlocks)));
            } else {
                mSdcradRomLay.setVisibility(View.GONE);
                mSdcradRomPB.setMax(100);
                mSdcradRomPB.setProgress(0);
                mSdcardRomTxt.setText(R.string.sdcard_ram_disabled);
            }
        } else {
            // With only one mounted device, the SD column is hidden.
            mSdcradRomLay.setVisibility(View.GONE);
        }
    }

    /**
     * 更新进度条
     *
     * @param bar    需要更新的进度条
     * @param offset 进度条偏移量, 即每次更新间隔进度值
     * @param times  更新次数
     * @param first  - 是否第一次更新
     */
    private void updateProgressBar(final ProgressBar bar, final int offset, int times, boolean first) {
        // Only the first call resets the bar; later steps build on its progress.
        if (first) {
            bar.setProgress(0);
        }
        // Each call adds one step. A run started with times 50 adds 50 steps and posts 49 delayed
        // calls, so it takes at least 49×15 = 735 ms.
        bar.incrementProgressBy(offset);
        final int times2 = times - 1;
        MLog.d(TAG + " updateSDCardInfo start times2=" + times2 + " bar=" + bar.getProgress());
        // Finishing the phone bar's run clears isFirstSetProgressBar; the SD bar's run changes no
        // flag.
        if (times2 <= 0) {
            if (bar.equals(mPhoneRomPB)) {
                isFirstSetProgressBar = false;
            }
        } else {
            // The runnable is stored per bar, so updateSDCardInfo or onDestroy can cancel the
            // chain before its next 15 ms step.
            if (bar.equals(mPhoneRomPB)) {
                mPhonnePbRunnable = new Runnable() {
                    @Override
                    public void run() {
                        updateProgressBar(bar, offset, times2, false);
                    }
                };
                XiaoYApplication.get().getHandler().postDelayed(mPhonnePbRunnable, 15);
            } else {
                mSdcradPbRunnable = new Runnable() {
                    @Override
                    public void run() {
                        updateProgressBar(bar, offset, times2, false);
                    }
                };
                XiaoYApplication.get().getHandler().postDelayed(mSdcradPbRunnable, 15);
            }
        }

    }

    /**
     * 注销广播
     */
    private void unregisterBroadcast() {
        XiaoYApplication.get().unregisterLocalReceiver(deviceMountChangedReceiver);
    }


    /**
     * Does nothing while finishing. commitAllowingStateLoss lets this run even after the activity
     * state has been saved.
     */
    public void showGlitter(View view, Rect rect) {
        if (!isFinishing()) {
            getSupportFragmentManager().beginTransaction()
                    .show(viewGlitterFragment)
                    .commitAllowingStateLoss();
            viewGlitterFragment.show(view, rect);
        }
    }

    /**
     * Mirrors showGlitter in reverse: the fragment's own hide runs before the transaction hides
     * it.
     */
    public void hideGlitter() {
        if (!isFinishing()) {
            viewGlitterFragment.hide();
            getSupportFragmentManager().beginTransaction()
                    .hide(viewGlitterFragment)
                    .commitAllowingStateLoss();
        }
    }
}
