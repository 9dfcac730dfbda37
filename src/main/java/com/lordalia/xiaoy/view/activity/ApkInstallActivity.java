/*
 * Shows a focusable grid of game installation packages and lets the user switch between two
 * sources, delete packages and see storage space. RomState picks the source: loadApk fills mApks
 * from ApkManager's local or Upan list and hands it to a new ApkInstallAdapter. Two storage tiles
 * built in getRomLay switch the source and show free space, which updateSDCardInfo reads through
 * StatFs and animates with handler-posted steps. Delete mode is entered on the first press of
 * btnMultiDel and confirmed through a TipDialog. Local broadcast receivers reload the list or
 * refresh storage, and onDestroy must unregister them and remove the pending runnables.
 */
package com.lordalia.xiaoy.view.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.StatFs;
import android.support.v7.widget.RecyclerView;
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
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.lordalia.analysis.Analysis;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.Utils.FileUtils;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.lordalia.xiaoy.Utils.Utils;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.adapter.ApkInstallAdapter;
import com.lordalia.xiaoy.data.utils.MLog;
import com.lordalia.xiaoy.dialog.TipDialog;
import com.lordalia.xiaoy.download.MissionController;
import com.lordalia.xiaoy.fragment.ViewGlitterFragment;
import com.lordalia.xiaoy.mgr.ApkManager;
import com.lordalia.xiaoy.mgr.domain.Game;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.HorizontalGridView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the click listener for both buttons and both storage tiles, telling them apart by
 * view id in onClick.
 */
public class ApkInstallActivity extends BaseActivity implements View.OnClickListener {

    private HorizontalGridView mRecyclerView;
    private Button btnMultiDel;
    private Button btnMultiDelAll;
    private boolean isSelectModel = false;
    private ApkInstallAdapter mAdapter;

    /**
     * Backing list for the adapter, cleared and refilled in place by loadApk; "delete all" passes
     * this exact list to doDel.
     */
    private List<Game> mApks = new ArrayList<Game>();
    private List<Game> mlocalApks = new ArrayList<Game>();
    private List<Game> UDiskApks = new ArrayList<Game>();
    /**
     * Games picked while in select mode, changed only through addSelectApk and removeSelectApk and
     * emptied by cancelSelectModel.
     */
    private List<Game> mSelectItemApks = new ArrayList<Game>();

    private ApkManager mApkManager = ApkManager.getInstance();
    private ImageView ivDefaultBG;
    private LinearLayout mSdcradRomLay;
    private LinearLayout phoneRomLay;
    private TextView mSdcardRomTxt;
    private TextView mPhoneRomTxt;

    private ProgressBar mPhoneRomPB;
    private ProgressBar mSdcradRomPB;
    /**
     * Fixed ids for the tiles created in code, so onClick, the focus listener and btnMultiDelAll's
     * right-focus target can refer to them.
     */
    private static final int SDCARD_ROM_ID = -1879048184;
    private static final int PHONE_ROM_ID = -1879048185;

    boolean RomState = true;// 为true则表示当前展示的时本地已安装应用，为false则表示当前展示的是外置U盘已安装应用
    private RelativeLayout rlStoreContainer;
    public ViewGlitterFragment viewGlitterFragment;//聚焦时的光效


    /**
     * The order matters: initView builds the tiles and runs updateSDCardInfo, which decides
     * whether mSdcradRomLay is visible, before that visibility is read here. The list is loaded
     * only after RomState is settled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_apk_package);
        initView();
        viewGlitterFragment = ViewGlitterFragment.newInstance();
        addFragment(R.id.fl_glitter, viewGlitterFragment);
        // The glitter fragment is attached and hidden at once; showGlitter and hideGlitter toggle
        // it later.
        getSupportFragmentManager().beginTransaction().hide(viewGlitterFragment).commit();
        UDiskApks = mApkManager.getUpanGames();
        // Starts on the Upan list, with focus on its tile, only when that list has games and the
        // second storage tile is visible.
        if (UDiskApks.size() > 0) {
            if (mSdcradRomLay.getVisibility() == View.VISIBLE) {
                RomState = false;
                mSdcradRomLay.requestFocus();
            }
        }
        loadApk();
        // Receivers are registered after the first load, so they only trigger reloads from then
        // on; onDestroy unregisters both.
        registerBroadcast();
        MobclickAgent.onPageStart("manageapk_page_count");
        Analysis.onPageStart("manageapk_page_count");
    }

    /**
     * calcSize must run first, because it creates the storage tiles and progress bars that
     * updateSDCardInfo writes to.
     */
    private void initView() {
        mRecyclerView = (HorizontalGridView) findViewById(R.id.mRecyclerView);
        ivDefaultBG = (ImageView) findViewById(R.id.ivDefaultBG);
        btnMultiDel = (Button) findViewById(R.id.btnMultiDel);
        btnMultiDelAll = (Button) findViewById(R.id.btnMultiDelAll);

        calcSize();
        btnMultiDel.setOnClickListener(this);
        btnMultiDel.setOnFocusChangeListener(onFocusChangeListener);
        btnMultiDelAll.setOnClickListener(this);
        btnMultiDelAll.setOnFocusChangeListener(onFocusChangeListener);
        updateSDCardInfo(true, null);
    }

    private void calcSize() {
        rlStoreContainer = (RelativeLayout) findViewById(R.id.rlStoreContainer);
        LayoutParams rlStoreContainerLayoutParams = (LayoutParams) rlStoreContainer.getLayoutParams();
        rlStoreContainerLayoutParams.height = XiaoYApplication.int4scalY(134);
        // Adds the bottom-right row holding the phone and sd card tiles.
        rlStoreContainer.addView(getRomLay());

        LayoutParams ivDefaultBGLayoutParams = (LayoutParams) ivDefaultBG.getLayoutParams();
        ivDefaultBGLayoutParams.width = XiaoYApplication.int4scalX(1152);
        ivDefaultBGLayoutParams.height = XiaoYApplication.int4scalY(648);

        int btnWidth = XiaoYApplication.int4scalX(236);
        int btnHeight = XiaoYApplication.int4scalY(82);

        LinearLayout.LayoutParams tvMultiDelLayoutParams = (LinearLayout.LayoutParams) btnMultiDel.getLayoutParams();
        tvMultiDelLayoutParams.width = btnWidth;
        tvMultiDelLayoutParams.height = btnHeight;
        tvMultiDelLayoutParams.rightMargin = XiaoYApplication.int4scalX(getDimension(R.dimen.space_margin_16));
        btnMultiDel.setPadding(0, 0, 0, 0);
        btnMultiDel.setTextSize(XiaoYApplication.px2sp(36f));
        btnMultiDel.setNextFocusRightId(btnMultiDelAll.getId());
        btnMultiDel.setNextFocusDownId(mRecyclerView.getId());

        LinearLayout.LayoutParams tvMultiDelAllLayoutParams = (LinearLayout.LayoutParams) btnMultiDelAll.getLayoutParams();
        tvMultiDelAllLayoutParams.width = btnWidth;
        tvMultiDelAllLayoutParams.height = btnHeight;
        tvMultiDelAllLayoutParams.leftMargin = XiaoYApplication.int4scalX(getDimension(R.dimen.space_margin_16));
        btnMultiDelAll.setTextSize(XiaoYApplication.px2sp(36f));
        // Moving right from "delete all" goes to the phone tile through its fixed id.
        btnMultiDelAll.setNextFocusRightId(PHONE_ROM_ID);
        btnMultiDelAll.setNextFocusDownId(mRecyclerView.getId());

        btnMultiDelAll.setPadding(0, 0, 0, 0);

        int whiteBorder = XiaoYApplication.get().getWhiteBorder();
        Rect viewProjectionSelectedRect = XiaoYApplication.get().getViewProjectionSelectedRect();
        // The grid takes the display height minus a scaled 188 units, leaving room for the header
        // area above it.
        mRecyclerView.getLayoutParams().height = XiaoYApplication.displayHeight - XiaoYApplication.int4scalY(188);
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        // Item gaps are the scaled 48 units minus the left plus right (or top plus bottom) of the
        // application's selected-view rect, so that extra area is not counted twice.
        mRecyclerView.setHorizontalMargin(XiaoYApplication.int4scalX(48) - (viewProjectionSelectedRect.left + viewProjectionSelectedRect.right));
        mRecyclerView.setVerticalMargin(XiaoYApplication.int4scalY(48) - (viewProjectionSelectedRect.top + viewProjectionSelectedRect.bottom));
        mRecyclerView.setClipToPadding(false);
        // Clipping is off so content drawn past an item's or the grid's bounds stays visible.
        mRecyclerView.setClipChildren(false);
        // Padding is reduced by the same rect edges plus the white border; the bottom padding is
        // zero.
        mRecyclerView.setPadding(XiaoYApplication.int4scalX(getDimension(R.dimen.space_margin_96)) - (viewProjectionSelectedRect.left + whiteBorder), XiaoYApplication.int4scalY(getDimension(R.dimen.space_margin_74)) - (viewProjectionSelectedRect.top + whiteBorder), XiaoYApplication.int4scalX(getDimension(R.dimen.space_margin_96)) - (viewProjectionSelectedRect.right + whiteBorder), 0);//左上右下
        mRecyclerView.setNumRows(3);
        mRecyclerView.requestFocus();
    }

    /**
     * Builds a new adapter on every call, so the grid is redrawn from the current list and any
     * adapter-side selection state starts fresh.
     */
    private void loadApk() {
        mApks.clear();
        if (RomState) {
            mlocalApks = mApkManager.getLocalGames();
            mApks.addAll(mlocalApks);
            MLog.e(TAG + " local apk size ：" + mlocalApks.size());
        } else {
            UDiskApks = mApkManager.getUpanGames();
            mApks.addAll(UDiskApks);
            MLog.e(TAG + " upan apk size ：" + UDiskApks.size());
        }
        checkItemSize(mApks.size());
        mAdapter = new ApkInstallAdapter(this, mApks);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Zero items shows the placeholder. For example, 5 items gives a vertical grid with 2 rows,
     * and 7 items gives a horizontal grid with 3 rows.
     */
    private void checkItemSize(int itemSize) {
        if (itemSize == 0) {
            setContentEmpty(true);
        } else {
            setContentEmpty(false);
            if (itemSize <= 6) {
                mRecyclerView.setOrientation(RecyclerView.VERTICAL);
                mRecyclerView.setNumRows(2);
            } else {
                mRecyclerView.setOrientation(RecyclerView.HORIZONTAL);
                mRecyclerView.setNumRows(3);
            }
        }
    }

    /**
     * Despite the parameter name, true means the list is empty: the buttons and grid are hidden
     * and the default background is shown.
     */
    private void setContentEmpty(boolean hasContent) {
        if (hasContent) {
            btnMultiDel.setVisibility(View.INVISIBLE);
            btnMultiDelAll.setVisibility(View.INVISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            ivDefaultBG.setVisibility(View.VISIBLE);
        } else {
            btnMultiDel.setVisibility(View.VISIBLE);
            btnMultiDelAll.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            ivDefaultBG.setVisibility(View.GONE);
        }
    }


    /**
     * Only the two storage tiles react, swapping their border drawable. The button branches come
     * first and take no action, so button focus changes never reach the tile checks.
     */
    private View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View view, boolean focus) {
            if (focus && view.getId() == btnMultiDel.getId()) {

            } else if (focus && view.getId() == btnMultiDelAll.getId()) {
            } else if (!focus && view.getId() == btnMultiDel.getId()) {
            } else if (!focus && view.getId() == btnMultiDelAll.getId()) {
            } else if (focus && phoneRomLay.getId() == view.getId()) {
                phoneRomLay.setBackgroundResource(R.drawable.shap_gain_focus_border);
            } else if (!focus && phoneRomLay.getId() == view.getId()) {
                phoneRomLay.setBackgroundResource(R.drawable.shap_lose_focus_border);

            } else if (focus && mSdcradRomLay.getId() == view.getId()) {
                mSdcradRomLay.setBackgroundResource(R.drawable.shap_gain_focus_border);
            } else if (!focus && mSdcradRomLay.getId() == view.getId()) {
                mSdcradRomLay.setBackgroundResource(R.drawable.shap_lose_focus_border);
            }
        }
    };

    public boolean isSelectModel() {
        return isSelectModel;
    }

    public void addSelectApk(Game game) {
        mSelectItemApks.add(game);
    }

    public void removeSelectApk(Game game) {
        // List.remove drops only the first element equal to the game.
        mSelectItemApks.remove(game);
    }

    public boolean isSelectAppsContains(Game game) {
        // Membership uses Game's equals, so a game is counted as selected only if an equal
        // instance was added.
        return mSelectItemApks.contains(game);
    }

    /**
     * A null or empty list shows a toast and opens no dialog. Otherwise a confirm dialog is shown.
     * Dismissing it leaves select mode whether or not anything was deleted.
     */
    public void doDel(String tip, final List<Game> apks) {
        if (apks == null || apks.size() == 0) {
            CustomToast.getInstance(XiaoYApplication.get().getApplicationContext()).showRes(R.string.notes_nothing_selected);
        } else {
            TipDialog tipDialog = new TipDialog(this);
            tipDialog.setContent(tip);
            tipDialog.setLeftBtnText("取消");
            tipDialog.setRightBtnText("删除");
            tipDialog.setRightBtnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Collects every file path first so ApkManager deletes them in one call, while
                    // each game's download mission is removed and one analytics event is sent per
                    // game.
                    List<String> paths = new ArrayList<String>();
                    for (Game apk : apks) {
                        paths.add(apk.getFileAbsolutePath());
                        MissionController.getInstance().removeMissionWithPackageName(apk.getPackageName());
                        MobclickAgent.onEvent(ApkInstallActivity.this, "manageapk_delete_success_count");
                        Analysis.event("manageapk_delete_success_count");
                    }
                    mApkManager.deleteGames(paths);
                }
            });
            tipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    cancelSelectModel();
                }
            });
            tipDialog.show();
        }

    }

    /**
     * In select mode, Back only leaves the mode and consumes the key. Otherwise Back finishes and
     * then still falls through to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isSelectModel) {
                cancelSelectModel();
                return true;
            } else {
                finish();
            }
        } else if (btnMultiDel.isFocused() || btnMultiDelAll.isFocused()) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    return true;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    mRecyclerView.requestFocus();
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pending storage-refresh and progress-animation runnables are removed so none runs against
     * the views after destroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        XiaoYApplication.get().unregisterLocalReceiver(apkChangedReceiver);
        XiaoYApplication.get().unregisterLocalReceiver(deviceMountChangedReceiver);
        XiaoYApplication.get().getHandler().removeCallbacks(mRunnable);
        XiaoYApplication.get().getHandler().removeCallbacks(mPhonnePbRunnable);
        XiaoYApplication.get().getHandler().removeCallbacks(mSdcradPbRunnable);
    }

    /**
     * Does not call super: outside select mode a back press does nothing here, and closing is done
     * in onKeyDown.
     */
    @Override
    public void onBackPressed() {
        if (isSelectModel) {
            cancelSelectModel();
        }
    }

    /**
     * Resets the button label and the selection. If the button still holds focus, focus moves to
     * the grid.
     */
    private void cancelSelectModel() {
        isSelectModel = false;
        btnMultiDel.setText(R.string.multi_del);
        mSelectItemApks.clear();
        if (mAdapter != null) {
            mAdapter.exitSelectModel();
        }
        if (btnMultiDel.isFocused()) {
            mRecyclerView.requestFocus();
        }
    }

    /**
     * The generic change reloads the list either way. The local and Upan changes reload only when
     * that source is the one on screen.
     */
    private BroadcastReceiver apkChangedReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (MLog.isShowLog) {
                MLog.i("ApkInstallActivity.receiver :" + intent.getAction());
                CustomToast.getInstance(context).showText("receiver: " + intent.getAction());
            }
            if (intent.getAction().equals("ACTION_APK_CHANGED")) {
                loadApk();
            } else if (intent.getAction().equals("ACTION_LOCAL_APK_CHANGED")) {
                if (RomState) {
                    loadApk();
                }
            } else if (intent.getAction().equals("ACTION_UDISK_APK_CHANGED")) {
                if (!RomState) {
                    loadApk();
                }
            } else if (intent.getAction().equals("delete_game_packages")) {
                XiaoYApplication.get().getHandler().removeCallbacks(mRunnable);
                XiaoYApplication.get().getHandler().postDelayed(mRunnable, 1000);
                loadApk();
            }
        }
    };

    /**
     * Refreshes storage with animation, never excluding a path.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            updateSDCardInfo(true, null);
        }
    };

    /**
     * Two separate application-local receivers: one for package lists, one for storage mount and
     * directory changes.
     */
    private void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_APK_CHANGED");
        filter.addAction("ACTION_LOCAL_APK_CHANGED");
        filter.addAction("ACTION_UDISK_APK_CHANGED");
        filter.addAction("delete_game_packages");

        XiaoYApplication.get().registerLocalReceiver(filter, apkChangedReceiver);

        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("ACTION_DEVICE_MOUNTED");
        filter1.addAction("ACTION_DEVICE_REMOVE");
        filter1.addAction("ACTION_DEF_DIR_CHANGED");
        XiaoYApplication.get().registerLocalReceiver(filter1, deviceMountChangedReceiver);
    }

    /**
     * Builds a horizontal row aligned to the container's bottom right. It holds the phone tile,
     * then the sd card tile 48 scaled units to its right. Each tile is a focusable, clickable
     * vertical stack of a text over a progress bar, starting with the lose-focus border and the
     * disabled text.
     */
    private View getRomLay() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams layoutLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layout.setLayoutParams(layoutLP);
        phoneRomLay = new LinearLayout(this);
        phoneRomLay.setId(PHONE_ROM_ID);
        phoneRomLay.setLayoutParams(new LinearLayout.LayoutParams(XiaoYApplication.int4scalX(204), XiaoYApplication.int4scalY(78)));
        phoneRomLay.setOrientation(LinearLayout.VERTICAL);
        phoneRomLay.setGravity(Gravity.CENTER);

        // setBackground needs API 16; older versions use the deprecated setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            phoneRomLay.setBackground(getResources().getDrawable(R.drawable.shap_lose_focus_border));
        } else {
            phoneRomLay.setBackgroundDrawable(getResources().getDrawable(R.drawable.shap_lose_focus_border));
        }

        phoneRomLay.setClickable(true);
        phoneRomLay.setFocusable(true);
        phoneRomLay.setOnClickListener(this);
        phoneRomLay.setOnFocusChangeListener(onFocusChangeListener);
        mPhoneRomTxt = new TextView(this);
        LinearLayout.LayoutParams mPhoneRomTxtLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mPhoneRomTxt.setText(R.string.phone_ram_disabled);
        mPhoneRomTxt.setGravity(Gravity.CENTER);
        mPhoneRomTxt.setTextSize(XiaoYApplication.px2sp(20f));
        mPhoneRomTxt.setTextColor(Color.parseColor("#fcfcfc"));
        mPhoneRomTxt.setSingleLine();

        // Inflated without a parent, so its layout params are set explicitly below.
        mPhoneRomPB = (ProgressBar) LayoutInflater.from(this).inflate(R.layout.tv_rom_progress, null);
        LinearLayout.LayoutParams phonePbParams = new LinearLayout.LayoutParams(XiaoYApplication.int4scalX(170), XiaoYApplication.int4scalY(12));
        phonePbParams.topMargin = XiaoYApplication.int4scalY(12);
        mPhoneRomPB.setLayoutParams(phonePbParams);
        phoneRomLay.addView(mPhoneRomTxt, mPhoneRomTxtLp);
        phoneRomLay.addView(mPhoneRomPB);
        layout.addView(phoneRomLay);

        mSdcradRomLay = new LinearLayout(this);
        mSdcradRomLay.setId(SDCARD_ROM_ID);
        LinearLayout.LayoutParams sdcardLP = new LinearLayout.LayoutParams(XiaoYApplication.int4scalX(204), XiaoYApplication.int4scalY(78));
        sdcardLP.leftMargin = XiaoYApplication.int4scalX(48);
        mSdcradRomLay.setLayoutParams(sdcardLP);
        mSdcradRomLay.setOrientation(LinearLayout.VERTICAL);
        mSdcradRomLay.setGravity(Gravity.CENTER);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mSdcradRomLay.setBackground(getResources().getDrawable(R.drawable.shap_lose_focus_border));
        } else {
            mSdcradRomLay.setBackgroundDrawable(getResources().getDrawable(R.drawable.shap_lose_focus_border));
        }
        mSdcradRomLay.setClickable(true);
        mSdcradRomLay.setFocusable(true);
        mSdcradRomLay.setOnClickListener(this);
        mSdcradRomLay.setOnFocusChangeListener(onFocusChangeListener);
        mSdcardRomTxt = new TextView(this);
        LinearLayout.LayoutParams mSdcardRomTxtLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mSdcardRomTxt.setText(R.string.sdcard_ram_disabled);
        mSdcardRomTxt.setTextSize(XiaoYApplication.px2sp(20f));
        mSdcardRomTxt.setTextColor(Color.parseColor("#fcfcfc"));
        mSdcardRomTxt.setGravity(Gravity.CENTER);

        mSdcradRomPB = (ProgressBar) LayoutInflater.from(this).inflate(R.layout.sdcard_rom_progress, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(XiaoYApplication.int4scalX(170), XiaoYApplication.int4scalY(12));
        layoutParams.topMargin = XiaoYApplication.int4scalY(12);
        mSdcradRomPB.setLayoutParams(layoutParams);
        mSdcradRomLay.addView(mSdcardRomTxt, mSdcardRomTxtLp);
        mSdcradRomLay.addView(mSdcradRomPB);
        layout.addView(mSdcradRomLay);

        return layout;
    }

    /**
     * Entry 0 of FileUtils.getMountedDevices() feeds the phone tile and entry 1 the sd card tile.
     * unmountPath names a device being removed, which is shown as disabled even if it still
     * exists. Both bars are reset and their pending animation steps removed first, so an older
     * animation cannot keep adding to the new one.
     */
    @SuppressLint("NewApi")
    public void updateSDCardInfo(boolean doAnimation, String unmountPath) {
        MLog.download("ManageLayout.updateSDCardInfo start doAnimation=" + doAnimation);

        if (mPhoneRomPB != null) {
            mPhoneRomPB.setProgress(0);
            XiaoYApplication.get().getHandler().removeCallbacks(mPhonnePbRunnable);
        }

        if (mSdcradRomPB != null) {
            mSdcradRomPB.setProgress(0);
            XiaoYApplication.get().getHandler().removeCallbacks(mSdcradPbRunnable);
        }

        File path = new File(FileUtils.getMountedDevices().get(0));
        if (path.exists() && !path.getAbsolutePath().equals(unmountPath)) {
            StatFs sf = new StatFs(path.getPath());
            long blockSize = sf.getBlockSize();//块的大小
            long freeBlocks = sf.getAvailableBlocks();
            long allBlocks = sf.getBlockCount();
            // The used blocks are split into 50 animation steps. For example, with 1,000,000 total
            // and 400,000 free blocks, used is 600,000 and each step adds 12,000. The label shows
            // free bytes: 400,000 blocks of 4096 bytes is 1,638,400,000 bytes.
            int offset = (int) ((allBlocks - freeBlocks) / 50f);
            mPhoneRomPB.setMax((int) allBlocks);
            if (doAnimation) {
                updateProgressBar(mPhoneRomPB, offset, 50, true);
            } else {
                // Without animation, the phone bar is set directly only after some phone animation
                // has run to its end.
                if (!isFirstSetProgressBar) {
                    mPhoneRomPB.setProgress((int) (allBlocks - freeBlocks));
                }
            }
            mPhoneRomTxt.setText(String.format(getResources().getString(R.string.phone_ram), Utils.getFileSizeString(freeBlocks * blockSize)));
        } else {
            mPhoneRomPB.setMax(100);
            mPhoneRomPB.setProgress(0);
            mPhoneRomTxt.setText(R.string.phone_ram_disabled);
        }

        if (FileUtils.getMountedDevices().size() > 1) {
            String extSDCard = FileUtils.getMountedDevices().get(1);
            // The removed card hides its tile and resets the bar and text to the disabled state.
            if (!TextUtils.isEmpty(unmountPath) && unmountPath.equals(extSDCard)) {
                mSdcradRomLay.setVisibility(View.GONE);
                mSdcradRomPB.setMax(100);
                mSdcradRomPB.setProgress(0);
                mSdcardRomTxt.setText(R.string.sdcard_ram_disabled);
            } else {
                MLog.download(TAG + " updateSDCardInfo path=" + extSDCard);
                File extSDCardFile = new File(extSDCard);
                // The card tile is shown only if the path exists, is writable and differs from the
                // phone storage path.
                if (extSDCardFile.exists() && extSDCardFile.canWrite() && !extSDCard.equals(path.getPath())) {
                    mSdcradRomLay.setVisibility(View.VISIBLE);
                    StatFs sf = new StatFs(extSDCardFile.getPath());
                    long blockSize = sf.getBlockSize();
                    long freeBlocks = sf.getAvailableBlocks();
                    long allBlocks = sf.getBlockCount();
                    mSdcradRomPB.setMax((int) allBlocks);
                    int offset = (int) ((allBlocks - freeBlocks) / 50f);
                    if (doAnimation) {
                        updateProgressBar(mSdcradRomPB, offset, 50, true);
                    } else {
                        mSdcradRomPB.setProgress((int) (allBlocks - freeBlocks));
                    }
                    mSdcardRomTxt.setText(String.format(getResources().getString(R.string.sdcard_ram), Utils.getFileSizeString((freeBlocks * blockSize))));
                } else {
                    mSdcradRomLay.setVisibility(View.GONE);
                    mSdcradRomPB.setMax(100);
                    mSdcradRomPB.setProgress(0);
                    mSdcardRomTxt.setText(R.string.sdcard_ram_disabled);
                }
            }
        } else {
            // With one or no mounted devices, the sd card tile stays hidden.
            mSdcradRomLay.setVisibility(View.GONE);
        }
    }

    /**
     * Handles to the latest posted animation step for each bar, so updateSDCardInfo and onDestroy
     * can cancel them.
     */
    private Runnable mPhonnePbRunnable = null;
    private Runnable mSdcradPbRunnable = null;
    private boolean isFirstSetProgressBar = true;

    /**
     * Adds offset now and, while steps remain, reposts itself 15 ms later with one fewer step.
     * With times of 50 that is 50 increments and 49 posts, about 735 ms. first resets the bar to
     * zero before the first increment.
     */
    private void updateProgressBar(final ProgressBar bar, final int offset, int times, boolean first) {
        if (first) {
            bar.setProgress(0);
        }
        bar.incrementProgressBy(offset);
        final int times2 = times - 1;
        if (times2 <= 0) {
            // Ending a phone-bar animation clears isFirstSetProgressBar, which enables the direct
            // setProgress path in updateSDCardInfo.
            if (bar.equals(mPhoneRomPB)) {
                isFirstSetProgressBar = false;
            }
        } else {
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
     * A mount or default-directory change just refreshes storage. A removal passes the removed
     * path so it is excluded, hides the card tile and, if the Upan list was on screen, falls back
     * to the local list.
     */
    private BroadcastReceiver deviceMountChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MLog.i("ApkInstallActivity   deviceMountChangedReceiver onReceive :" + intent.getAction());
            if (intent.getAction().equals("ACTION_DEVICE_MOUNTED")) {
                updateSDCardInfo(true, null);
            } else if (intent.getAction().equals("ACTION_DEVICE_REMOVE")) {
                String path = intent.getStringExtra("BROADCAST_PARAMT_1");
                updateSDCardInfo(true, path);
                mSdcradRomLay.setVisibility(View.GONE);
                if (!RomState) {
                    RomState = true;
                    loadApk();
                }
            } else if (intent.getAction().equals("ACTION_DEF_DIR_CHANGED")) {
                updateSDCardInfo(true, null);
            }
        }
    };

    /**
     * The first press of btnMultiDel enters select mode and relabels the button; the next press
     * asks to delete the selection. The tiles reload only when they actually change RomState.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnMultiDel) {
            if (!isSelectModel) {
                isSelectModel = true;
                btnMultiDel.setText(R.string.completed);
                if (mAdapter != null) {
                    mAdapter.inSelectModel();
                }
            } else {
                doDel("您确定删除所选安装包?", mSelectItemApks);
            }
        } else if (view.getId() == R.id.btnMultiDelAll) {
            doDel("您确定删除全部安装包?", mApks);
        } else if (view.getId() == this.phoneRomLay.getId()) {
            if (!RomState) {
                RomState = true;
                loadApk();
            }
        } else if (view.getId() == this.mSdcradRomLay.getId()) {
            if (RomState) {
                RomState = false;
                loadApk();
            }
        }
    }

    /**
     * Both methods do nothing once finishing. commitAllowingStateLoss allows the transaction after
     * state is saved without throwing. The fragment is shown before its show call and hidden after
     * its hide call.
     */
    public void showGlitter(View view, Rect rect) {
        if (!this.isFinishing()) {
            getSupportFragmentManager().beginTransaction().show(viewGlitterFragment).commitAllowingStateLoss();
            viewGlitterFragment.show(view, rect);
        }
    }

    public void hideGlitter() {
        if (!this.isFinishing()) {
            viewGlitterFragment.hide();
            getSupportFragmentManager().beginTransaction().hide(viewGlitterFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Starts and pauses the analytics session together with the activity.
     */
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
}
