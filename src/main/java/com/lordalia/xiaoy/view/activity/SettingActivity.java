/*
 * Settings screen for a D-pad-driven UI, with five focusable rows in a VerticalGridView: storage
 * location, video autoplay, auto-delete games, update, and about. onCreate registers a local
 * receiver for device-mount and update-progress broadcasts and builds the rows. onResume calls
 * initState, which reloads the preferences into the texts and the two boolean fields each time the
 * screen comes back to the front. Those two booleans are shared by the row click listener and the
 * TVSwitch select listeners, and each change is written to preferences at once. dispatchKeyEvent
 * forwards D-pad center, left and right on a focused toggle row to that row's switch.
 */
package com.lordalia.xiaoy.view.activity;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.StatFs;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordalia.analysis.Analysis;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.Utils.FileUtils;
import com.lordalia.xiaoy.utils.PreferenceHelper;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.lordalia.xiaoy.Utils.Utils;
import com.lordalia.xiaoy.XYConstants;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.receiver.BroadcastManager;
import com.lordalia.xiaoy.ui.customwidget.SettingItemWidget;
import com.lordalia.xiaoy.moduler.ui.customwidget.TVSwitch;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.VerticalGridView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity {
    protected TextView tvTitle;


    private TextView tv_default_storage;
    private TextView tv_default_storage_desc;
    private TextView tv_storage;
    private TextView tv_storage_space;
    private TextView tv_update_tip;
    private TextView tv_auto_play_video;
    private TextView tv_auto_play_video_desc;
    private TextView tv_auto_delete_game;
    private TextView tv_auto_delete_game_desc;
    private TextView tv_update;
    private TextView tv_about;
    private TextView tv_about_tip;

    private TVSwitch tv_auto_play_video_state;
    private TVSwitch tv_auto_delete_game_state;


    private boolean state_auto_play_video;
    private boolean state_auto_delete_game;


    /**
     * Fixed list of five rows; a row's index is also its tag, its adapter position and its view
     * type.
     */
    private List<SettingItemWidget> settingItemWidgets;

    private VerticalGridView verticalGridView;

    private RelativeLayout rlProgress;
    private TextView tvProgress;
    private ProgressBar progressBar;
    /**
     * Last reported download percentage; it is kept between broadcasts, so a broadcast without the
     * "progress" extra repeats the previous value.
     */
    int progress;
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A mount change reloads the storage line and the free-space figures.
            if (intent.getAction().equals("ACTION_DEVICE_MOUNTED")) {
                initState();
            } else if (intent.getAction().equals("new_version_download_action")) {
                // The progress panel appears on the first progress broadcast and hides again at
                // exactly 100; for example, progress 40 shows "进度：40%" and sets the bar to 40.
                if (rlProgress.getVisibility() != View.VISIBLE) {
                    rlProgress.setVisibility(View.VISIBLE);
                }
                progress = intent.getIntExtra("progress", progress);
                String str = "进度：" + progress + "%";
                tvProgress.setText(str);
                progressBar.setProgress(progress);
                if (progress == 100) {
                    rlProgress.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        IntentFilter mif = new IntentFilter();
        mif.addAction("ACTION_DEVICE_MOUNTED");
        mif.addAction("new_version_download_action");
        // Registered through the application's local receiver and unregistered in onDestroy.
        XiaoYApplication.get().registerLocalReceiver(mif, mReceiver);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initState();
    }

    @Override
    protected void onDestroy() {
        // A failed unregister is only printed, so super.onDestroy still runs.
        try {
            XiaoYApplication.get().unregisterLocalReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private void initState() {
        // A missing or empty "default_location" falls back to XYConstants.DEF_DIR, and that
        // fallback is saved so later reads find it.
        String default_location = PreferenceHelper.getInstance(this).getString("default_location", null);
        if (TextUtils.isEmpty(default_location)) {
            default_location = XYConstants.DEF_DIR;
            PreferenceHelper.getInstance(this).putString("default_location", default_location);
        }
        tv_storage.setText(default_location);
        File storageFile = new File(default_location);
        // Free and total space are shown only for an existing, writable directory; otherwise the
        // line reports that the storage device was removed.
        if (storageFile.exists() && storageFile.isDirectory() && storageFile.canWrite()) {
            StatFs sf = new StatFs(storageFile.getPath());
            // Sizes are block counts times block size in long arithmetic; for example, 4096-byte
            // blocks with 1,000,000 free give 4,096,000,000 bytes before formatting.
            long blockSize = sf.getBlockSize();
            long freeBlocks = sf.getAvailableBlocks();
            long allBlocks = sf.getBlockCount();
            tv_storage_space.setText("(剩余" + Utils.getFileSizeString(Long.valueOf(freeBlocks * blockSize))
                    + ")共" + Utils.getFileSizeString(Long.valueOf(allBlocks * blockSize)));
        } else {
            tv_storage_space.setText("存储设备已拔出");
        }
        // Both toggles default to on when never saved.
        state_auto_play_video = PreferenceHelper.getInstance(this).getBoolean("state_auto_play_video", true);
        state_auto_delete_game = PreferenceHelper.getInstance(this).getBoolean("state_auto_delete_game", true);

        if (state_auto_play_video) {
            tv_auto_play_video_state.setText("开");
        } else {
            tv_auto_play_video_state.setText("关");
        }

        if (state_auto_delete_game) {
            tv_auto_delete_game_state.setText("开");
        } else {
            tv_auto_delete_game_state.setText("关");
        }
    }

    /**
     * API level 17 is needed for View.generateViewId.
     */
    @TargetApi(17)
    private void initViews() {
        verticalGridView = (VerticalGridView) findViewById(R.id.recyclerView);
        settingItemWidgets = new ArrayList<>();
        // Each row gets a generated id, its index as tag, and the shared click listener.
        for (int i = 0; i < 5; i++) {
            SettingItemWidget settingItemWidget = new SettingItemWidget(this);
            settingItemWidget.setId(View.generateViewId());
            settingItemWidget.setTag(i);
            settingItemWidget.setOnClickListener(mOnClickListener);
            settingItemWidgets.add(settingItemWidget);
        }

        LayoutInflater inflater = getLayoutInflater();
        // Each row's content is inflated into its container in a fixed order: storage, video,
        // auto-delete, update, about.
        inflater.inflate(R.layout.view_setting_storage, settingItemWidgets.get(0).getContainer());
        inflater.inflate(R.layout.view_setting_video, settingItemWidgets.get(1).getContainer());
        inflater.inflate(R.layout.view_settiing_autodelete, settingItemWidgets.get(2).getContainer());
        inflater.inflate(R.layout.view_setting_update, settingItemWidgets.get(3).getContainer());
        inflater.inflate(R.layout.view_setting_about, settingItemWidgets.get(4).getContainer());

        tv_default_storage = (TextView) settingItemWidgets.get(0).findViewById(R.id.tv_default_storage);

        tv_default_storage_desc = (TextView) settingItemWidgets.get(0).findViewById(R.id.tv_default_storage_desc);
        tv_storage = (TextView) settingItemWidgets.get(0).findViewById(R.id.tv_storage);
        tv_storage_space = (TextView) settingItemWidgets.get(0).findViewById(R.id.tv_storage_space);

        tv_auto_play_video = (TextView) settingItemWidgets.get(1).findViewById(R.id.tv_auto_play_video);

        tv_auto_play_video_desc = (TextView) settingItemWidgets.get(1).findViewById(R.id.tv_auto_play_video_desc);
        tv_auto_play_video_state = (TVSwitch) settingItemWidgets.get(1).findViewById(R.id.tv_auto_play_video_state);

        tv_auto_delete_game = (TextView) settingItemWidgets.get(2).findViewById(R.id.tv_auto_delete_game);
        tv_auto_delete_game_desc = (TextView) settingItemWidgets.get(2).findViewById(R.id.tv_auto_delete_game_desc);
        tv_auto_delete_game_state = (TVSwitch) settingItemWidgets.get(2).findViewById(R.id.tv_auto_delete_game_state);


        tv_update = (TextView) settingItemWidgets.get(3).findViewById(R.id.tv_update);
        tv_update_tip = (TextView) settingItemWidgets.get(3).findViewById(R.id.tv_update_tip);
        rlProgress = (RelativeLayout) settingItemWidgets.get(3).findViewById(R.id.rlProgress);
        tvProgress = (TextView) settingItemWidgets.get(3).findViewById(R.id.tvProgress);
        progressBar = (ProgressBar) settingItemWidgets.get(3).findViewById(R.id.progressBar);
        tv_about = (TextView) settingItemWidgets.get(4).findViewById(R.id.tv_about);
        tv_about_tip = (TextView) settingItemWidgets.get(4).findViewById(R.id.tv_about_tip);

        // initSize uses the views found above, so it must come after the lookups.
        initSize();
    }


    private void initSize() {
        tv_default_storage.setTextSize(XiaoYApplication.px2sp(42f));
        tv_default_storage_desc.setTextSize(XiaoYApplication.px2sp(34f));
        tv_storage.setTextSize(XiaoYApplication.px2sp(42f));
        tv_storage_space.setTextSize(XiaoYApplication.px2sp(34f));

        tv_auto_play_video.setTextSize(XiaoYApplication.px2sp(42f));
        tv_auto_play_video_desc.setTextSize(XiaoYApplication.px2sp(34f));
        tv_auto_play_video_state.setTextSize(XiaoYApplication.px2sp(42f));

        // These two strings are the values the select listener compares against.
        tv_auto_play_video_state.setTexts("开", "关");
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_auto_play_video_state.getLayoutParams();
        layoutParams.width = XiaoYApplication.int4scalX(234);
        layoutParams.height = XiaoYApplication.int4scalX(48);
        // A selected "开" or "关" sets the flag; any other string leaves it unchanged but still
        // writes the current value.
        tv_auto_play_video_state.setOnSelectListener(new TVSwitch.OnSelectListener() {
            @Override
            public void onSelected(String str) {
                if (str.equals("开")) {
                    state_auto_play_video = true;
                } else if (str.equals("关")) {
                    state_auto_play_video = false;
                }
                PreferenceHelper.getInstance(SettingActivity.this).putBoolean("state_auto_play_video", state_auto_play_video);
            }
        });

        tv_auto_delete_game.setTextSize(XiaoYApplication.px2sp(42f));
        tv_auto_delete_game_desc.setTextSize(XiaoYApplication.px2sp(34f));
        tv_auto_delete_game_state.setTextSize(XiaoYApplication.px2sp(42f));
        final RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) tv_auto_delete_game_state.getLayoutParams();
        layoutParams2.width = XiaoYApplication.int4scalX(234);
        layoutParams2.height = XiaoYApplication.int4scalX(48);
        tv_auto_delete_game_state.setTexts("开", "关");
        tv_auto_delete_game_state.setOnSelectListener(new TVSwitch.OnSelectListener() {
            @Override
            public void onSelected(String str) {
                if (str.equals("开")) {
                    state_auto_delete_game = true;
                } else if (str.equals("关")) {
                    state_auto_delete_game = false;
                }
                PreferenceHelper.getInstance(SettingActivity.this).putBoolean("state_auto_delete_game", state_auto_delete_game);
            }
        });

        tv_update.setTextSize(XiaoYApplication.px2sp(42f));
        tv_update_tip.setTextSize(XiaoYApplication.px2sp(34f));
        // The progress panel is sized here and starts hidden until a progress broadcast arrives.
        rlProgress.getLayoutParams().width = XiaoYApplication.int4scalX(204);
        rlProgress.getLayoutParams().height = XiaoYApplication.int4scalY(78);
        tvProgress.setTextSize(XiaoYApplication.px2sp(20f));
        final RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
        layoutParams1.width = XiaoYApplication.int4scalX(170);
        layoutParams1.height = XiaoYApplication.int4scalY(12);
        layoutParams1.topMargin = XiaoYApplication.int4scalY(12);
        rlProgress.setVisibility(View.GONE);

        tv_about.setTextSize(XiaoYApplication.px2sp(42f));
        tv_about_tip.setTextSize(XiaoYApplication.px2sp(34f));

        int whiteBorder = XiaoYApplication.get().getWhiteBorder();
        Rect mPaddings = XiaoYApplication.get().getViewProjectionSelectedRect();
        verticalGridView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        // The gap between rows is the scaled 48 minus the selection highlight's top and bottom
        // padding and two border widths; for example, 48 with paddings of 10 and 10 and a border
        // of 2 gives 48 - 24 = 24.
        verticalGridView.setVerticalMargin(XiaoYApplication.int4scalX(48) - (mPaddings.top + mPaddings.bottom + whiteBorder * 2));
        verticalGridView.setClipToPadding(false);
        verticalGridView.setClipChildren(false);
        // Left, right and top padding have the highlight padding and border taken off, the same
        // way as the row gap; bottom padding is the plain scaled 60.
        verticalGridView.setPadding(XiaoYApplication.int4scalX(96) - (mPaddings.left + whiteBorder), XiaoYApplication.int4scalY(74) - (mPaddings.top + whiteBorder), XiaoYApplication.int4scalX(96) - (mPaddings.right + whiteBorder), XiaoYApplication.int4scalY(60));
        verticalGridView.setAdapter(new RecyclerView.Adapter() {

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Building the first row gives it focus, so the screen opens with the storage row
                // selected.
                if (viewType == 0) {
                    settingItemWidgets.get(0).requestFocus();
                }
                // Each position has its own view type, so each prebuilt widget is wrapped by its
                // own holder; binding has nothing to do because the row content never changes.
                return new ViewHolder(settingItemWidgets.get(viewType));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return settingItemWidgets.size();
            }

            @Override
            public int getItemViewType(int position) {
                // Using the position as the view type keeps rows from being recycled into one
                // another.
                return position;
            }

            class ViewHolder extends RecyclerView.ViewHolder {
                View child;

                public ViewHolder(View itemView) {
                    super(itemView);
                }
            }
        });
    }

    /**
     * The row is identified by comparing the clicked view with the widgets in the list, not by its
     * tag.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == settingItemWidgets.get(0)) {
                // With no mounted devices, a toast asks the user to insert a USB drive or SD card,
                // and the picker is not opened.
                if (FileUtils.getMountedDevices().size() == 0) {
                    CustomToast.getInstance(SettingActivity.this).showText("没有可选择的存储路径,请插入U盘或SD卡");
                    return;
                }
                Intent i = new Intent(SettingActivity.this, SelectDefaultStorageActivity.class);
                startActivity(i);
            } else if (v == settingItemWidgets.get(1)) {
                // Clicking a toggle row flips its flag, recolors and relabels the switch, logs a
                // direction-specific analytics event, and saves the new value.
                if (state_auto_play_video) {
                    //开着
                    MobclickAgent.onEvent(SettingActivity.this, "set_auto_play");
                    tv_auto_play_video_state.setTextColor(Color.parseColor("#474748"));
                    tv_auto_play_video_state.setText("关");
                    state_auto_play_video = false;
                } else {
                    MobclickAgent.onEvent(SettingActivity.this, "set_auto_close");
                    tv_auto_play_video_state.setTextColor(Color.parseColor("#f1f1f1"));
                    tv_auto_play_video_state.setText("开");
                    state_auto_play_video = true;
                }
                PreferenceHelper.getInstance(SettingActivity.this).putBoolean("state_auto_play_video", state_auto_play_video);
            } else if (v == settingItemWidgets.get(2)) {
                if (state_auto_delete_game) {
                    //开着
                    MobclickAgent.onEvent(SettingActivity.this, "set_auto_remove_open_count");
                    tv_auto_delete_game_state.setTextColor(Color.parseColor("#474748"));
                    tv_auto_delete_game_state.setText("关");
                    state_auto_delete_game = false;
                } else {
                    MobclickAgent.onEvent(SettingActivity.this, "set_auto_remove_close_count");
                    tv_auto_delete_game_state.setTextColor(Color.parseColor("#f1f1f1"));
                    tv_auto_delete_game_state.setText("开");
                    state_auto_delete_game = true;
                }
                PreferenceHelper.getInstance(SettingActivity.this).putBoolean("state_auto_delete_game", state_auto_delete_game);
            } else if (v == settingItemWidgets.get(3)) {
                MobclickAgent.onEvent(SettingActivity.this, "toptitle_version_click");
                Analysis.event("toptitle_version_click");
                // The update row only broadcasts XY_UPDATE_DOWNLOAD; the progress panel is driven
                // separately by "new_version_download_action" broadcasts.
                Intent mIntent = new Intent("XY_UPDATE_DOWNLOAD");
                BroadcastManager.sendBroadcast(mIntent);
            } else if (v == settingItemWidgets.get(4)) {
                MobclickAgent.onEvent(SettingActivity.this, "toptitle_about_click");
                Analysis.event("toptitle_about_click");
                startActivity(new Intent(SettingActivity.this, AboutUsActivity.class));
            }
            // Redraws the parent so the changed row is repainted.
            if (v.getParent() != null) {
                ((View) v.getParent()).invalidate();
            }
        }

    };

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While a toggle row has focus, center, left and right keys go to its switch, and the
        // switch's return value decides whether the key was consumed; all other keys take the
        // normal path.
        if (settingItemWidgets.get(1).isFocused() && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            return tv_auto_play_video_state.dispatchKeyEvent(event);
        } else if (settingItemWidgets.get(2).isFocused() && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            return tv_auto_delete_game_state.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

}
