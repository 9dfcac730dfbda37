/*
 * Shows a centered dialog that lists the mounted storage devices and saves the one the user picks
 * as the default directory. onCreate reads the intent extras, init builds the dialog (adding a
 * title only when the caller asked for an install location), initViews fills the list from
 * FileUtils.getMountedDevices, and showDialog displays it. init must run before initViews, because
 * initViews looks up the list inside the dialog. Dismissing the dialog finishes the activity, and
 * onDestroy removes that listener first so its own dismiss does not call finish again.
 */
package com.lordalia.xiaoy.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordalia.analysis.Analysis;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.Utils.FileUtils;
import com.lordalia.xiaoy.utils.PreferenceHelper;
import com.lordalia.xiaoy.XYConstants;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.adapter.StorageAdapter;
import com.lordalia.xiaoy.data.utils.MLog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Handles row clicks itself; the clicked row's view tag is the path that gets stored.
 */
public class SelectDefaultStorageActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    protected ArrayList<String> devMounts;
    protected ListView lv_storage;
    private String mountPath;
    /**
     * Result code set on a pick made in install-location mode.
     */
    public static final int SELECTED_STORAGE_PATH = 0x00010001;
    public static final int NO_SELECTED_STORAGE_PATH = 0x00010002;
    private String mGameSize;
    protected int height = 0;
    protected int width = 0;

    private Dialog chooseDefaultStorage;

    private boolean userSelectPath;//是否是用户手动选择安装路径

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras come from the starting intent; without "isDetailSelectPath" the screen
        // behaves as the plain settings picker.
        userSelectPath = getIntent().getBooleanExtra("isDetailSelectPath", false);
        mGameSize = getIntent().getStringExtra("GameSize");
        MLog.d("location" + Environment.getExternalStorageDirectory().getAbsolutePath());
        // init creates chooseDefaultStorage, which initViews and showDialog then use, so this call
        // order is required.
        init(this);
        initViews();
        showDialog();
        MLog.d("userSelectPath" + userSelectPath);
    }

    private void initViews() {
        devMounts = (ArrayList<String>) FileUtils.getMountedDevices();

        lv_storage = (ListView) chooseDefaultStorage.findViewById(R.id.lv_storage);
        lv_storage.setCacheColorHint(getResources().getColor(R.color.transparent));
        lv_storage.setAdapter(new StorageAdapter(this, devMounts));
        // Puts the current default directory's row in view; indexOf gives -1 when
        // XYConstants.DEF_DIR is not among the mounts.
        int index = devMounts.indexOf(XYConstants.DEF_DIR);
        lv_storage.setSelection(index);
        lv_storage.setOnItemClickListener(this);
    }

    private void showDialog() {

        chooseDefaultStorage.show();
    }

    private void init(Context mContext) {

        float f_height = 0.37037037f;
        // Dialog width is 49/60 of the display width; for a 1920-pixel-wide display that is
        // (int)(1920 * 49 / 60) = 1568.
        float f_width = 49 / (float) 60;

        height = (int) (XiaoYApplication.displayHeight * f_height);
        width = (int) (XiaoYApplication.displayWidth * f_width);


        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_select_default_storage, null);

        // Only install-location mode shows the title, which fills %s with the game size taken from
        // the intent.
        if (userSelectPath) {
            TextView title = (TextView) contentView.findViewById(R.id.title);
            title.setVisibility(View.VISIBLE);
            title.setTextSize(XiaoYApplication.px2sp(40f));
            title.setText(Html.fromHtml(String.format("此游戏支持安装到<font color='#ff0000'>外置存储盘</font>中,可为您节省约%s空间，请选择安装位置：", mGameSize)));
        }
        chooseDefaultStorage = new Dialog(mContext, R.style.choose_shortcut_dialog);
        chooseDefaultStorage.setContentView(contentView);

        Window dialogWindow = chooseDefaultStorage.getWindow();
        WindowManager.LayoutParams dialogParams = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);

        dialogParams.width = width;
        dialogParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Applies the new width and the WRAP_CONTENT height through both the dialog callback and
        // the window itself.
        chooseDefaultStorage.onWindowAttributesChanged(dialogParams);

        dialogWindow.setAttributes(dialogParams);
        // Any dismissal, whether by back key, outside tap or a row click, ends the activity, so
        // the dialog and the activity close together.
        chooseDefaultStorage.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only a String tag is treated as a mount path; any other click just closes the screen.
        if (view.getTag() != null && view.getTag() instanceof String) {
            mountPath = (String) view.getTag();
            // Install-location mode always saves the path and reports SELECTED_STORAGE_PATH, even
            // if the path is unchanged.
            if (userSelectPath) {
                MobclickAgent.onEvent(this, "set_storage_position");
                Analysis.event("set_storage_position");
                PreferenceHelper.getInstance(this).putString("default_dir", mountPath);
                setResult(SELECTED_STORAGE_PATH);
            } else {
                // Settings mode writes and moves the default directory only when the pick differs
                // from the saved value; with nothing saved, the "" default never matches, so the
                // first pick is always written.
                if (!PreferenceHelper.getInstance(this).getString("default_dir", "").equals(mountPath)) {
                    PreferenceHelper.getInstance(this).putString("default_dir", mountPath);
                    FileUtils.changeDefaultDirectory(XiaoYApplication.get(), mountPath);
                }
            }
        }
        if (chooseDefaultStorage != null && chooseDefaultStorage.isShowing()) {
            chooseDefaultStorage.dismiss();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // The listener is cleared first so that dismissing here, while the activity is being
        // destroyed, does not call finish.
        if (chooseDefaultStorage != null && chooseDefaultStorage.isShowing()) {
            chooseDefaultStorage.setOnDismissListener(null);
            chooseDefaultStorage.dismiss();
        }
        super.onDestroy();
    }

}
