/*
 * Shows a storage-cleanup UpgradeDialog whose text depends on the "lack_space" long from the
 * starting intent. onCreate stores that value and posts showDialogTask to XYApp's shared handler.
 * onDestroy removes that same runnable, so a destroyed activity never opens the dialog. Dismissing
 * the dialog finishes the activity.
 */
package com.lordalia.xiaoy.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.dialog.UpgradeDialog;
import com.lordalia.xiaoy.utils.StorageManager;

public class LackMemoryActivityDialog extends Activity {
    /**
     * Zero is the default when the intent carries no extra, and it selects the fixed message.
     */
    private long lackSpace = 0;
    /**
     * Kept in one field so onDestroy removes exactly the Runnable that onCreate posted.
     */
    private final Runnable showDialogTask = () -> showDialog(this);

    final void showDialog(Context context) {
        UpgradeDialog myDialog = new UpgradeDialog(context);
        if (this.lackSpace != 0) {
            // A non-zero lackSpace is formatted into the prompt. Zero gives the fixed
            // message.
            myDialog.setContent("存储空间不足,需要额外的" + StorageManager.formatSize(this.lackSpace) + "空间,是否前去清理?");
        } else {
            myDialog.setContent("存储空间不足,无法安装,是否前往清理应用?");
        }
        myDialog.setTips("提示");
        myDialog.setConfirmText("去清理");
        myDialog.setCancelText("取消");
        // The confirm action goes to ClearStorageListener, which gets this activity and the
        // dialog.
        myDialog.setConfirmListener(new ClearStorageListener(this, myDialog));
        // Finishing on dismiss means the activity ends whenever the dialog closes, whether by
        // confirm, cancel or outside touch.
        myDialog.setOnDismissListener(d -> finish());
        myDialog.show();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.lackSpace = getIntent().getLongExtra("lack_space", 0);
        // The dialog is shown 300 ms later on XYApp's handler, not inside onCreate.
        XYApp.getInstance().getHandler().postDelayed(showDialogTask, 300);
    }

    protected void onDestroy() {
        XYApp.getInstance().getHandler().removeCallbacks(showDialogTask);
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for every key consumes it, back included, so the default key handling
        // never finishes the activity.
        return true;
    }
}
