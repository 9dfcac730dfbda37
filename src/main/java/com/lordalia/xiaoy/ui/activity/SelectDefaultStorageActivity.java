/*
 * Lets the user pick a storage location from a dialog that lists the mounted storage paths.
 * onCreate reads whether the request comes from a game detail screen and reads the game size, then
 * builds the dialog, fills its list and shows it. A picked path is saved as the default_dir
 * preference. In detail mode the activity also sets result SELECTED_STORAGE_PATH; otherwise it
 * changes the default directory only when the picked path differs from the saved one. Dismissing
 * the dialog finishes the activity.
 */
package com.lordalia.xiaoy.ui.activity;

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

import com.lordalia.xiaoy.AppConstants;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.adapter.StorageAdapter;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.moduler.Utils.FileUtils;
import com.xy51.libcommon.StatisticsUtils;
import com.xy51.libcommon.util.PreferenceHelper;

import java.util.ArrayList;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class SelectDefaultStorageActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private Dialog dialog;
    protected ListView storageList;
    protected ArrayList<String> storagePaths;

    private String selectedPath;

    public static final int SELECTED_STORAGE_PATH = 0x10001;
    public static final int NO_SELECTED_STORAGE_PATH = 0x10002;

    /**
     * True when the activity is started with isDetailSelectPath. It makes the dialog show an info
     * title and makes a pick set a result.
     */
    private boolean isDetailSelect;
    //游戏的大小
    private String gameSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isDetailSelect = this.getIntent().getBooleanExtra("isDetailSelectPath", false);
        gameSize = this.getIntent().getStringExtra("GameSize");
        DebugLog.debug("location" + Environment.getExternalStorageDirectory().getAbsolutePath());


        // createDialog must run before setupList, which looks up the list view inside the dialog.
        createDialog(SelectDefaultStorageActivity.this);
        setupList();

        showDialog();

        DebugLog.debug("userSelectPath" + isDetailSelect);

    }

    private void setupList() {

        storagePaths = (ArrayList<String>) FileUtils.getMountedDevices();

        storageList = dialog.findViewById(R.id.lv_storage);
        storageList.setCacheColorHint(getResources().getColor(R.color.transparent));
        storageList.setAdapter(new StorageAdapter(this, storagePaths));

        // Preselects the entry equal to AppConstants.basePath.
        int i = storagePaths.indexOf(AppConstants.basePath);

        storageList.setSelection(i);
        storageList.setOnItemClickListener(this);
    }

    private void showDialog() {
        dialog.show();
    }

    private void createDialog(Context context) {

        final View view = LayoutInflater.from(context).inflate(
          R.layout.dialog_select_default_storage, null);
        if (isDetailSelect) {
            TextView mTvInfo = (TextView) view.findViewById(R.id.title);
            mTvInfo.setVisibility(View.VISIBLE);
            mTvInfo.setTextSize(XiaoYApplication.px2sp(40));
            // gameSize fills the %s, so the title states how much space is saved. If the extra is
            // missing, String.format prints "null" there.
            mTvInfo.setText(Html.fromHtml(String.format("此游戏支持安装到<font color='#ff0000'>外置存储盘</font>中,可为您节省约%s空间，请选择安装位置：", gameSize)));
        }
        dialog = new Dialog(context, R.style.choose_shortcut_dialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        window.setGravity(Gravity.CENTER);
        // The dialog is 520dp wide, as tall as its content and centred on screen.
        lp.width = AutoSizeUtils.dp2px(this, 520);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(lp);
        window.setAttributes(lp);
        // Any dismissal finishes the activity, so closing the dialog also leaves this screen.
        dialog.setOnDismissListener(di -> onDialogDismissed(di));
    }

    private void onDialogDismissed(DialogInterface di) {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The path comes from the clicked row's String tag, not from its position. A row without
        // such a tag saves nothing but still closes the dialog and finishes.
        if (view.getTag() != null && view.getTag() instanceof String) {
            selectedPath = (String) view.getTag();

            if (isDetailSelect) {
                StatisticsUtils.onEvent(this, "set_storage_position");

                PreferenceHelper.getInstance(SelectDefaultStorageActivity.this).setString("default_dir", selectedPath);
                setResult(SELECTED_STORAGE_PATH);
            } else {
                // Outside detail mode, the directory change runs only when the pick differs from
                // the saved default_dir. For example, picking the path already saved changes
                // nothing.
                String dir = PreferenceHelper.getInstance(SelectDefaultStorageActivity.this).getString("default_dir", "");
                if (!dir.equals(selectedPath)) {
                    PreferenceHelper.getInstance(SelectDefaultStorageActivity.this).setString("default_dir", selectedPath);
                    FileUtils.changeDefaultDirectory(XiaoYApplication.get(), selectedPath);
                }
            }

            // Logged for every tagged pick, in both modes.
            StatisticsUtils.onEventValue(this, "set_custom_path", selectedPath);


        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        finish();

    }

    @Override
    public void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            // The listener is cleared first, so dismissing here does not call finish() on an
            // activity that is already being destroyed.
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
        super.onDestroy();
    }

}
