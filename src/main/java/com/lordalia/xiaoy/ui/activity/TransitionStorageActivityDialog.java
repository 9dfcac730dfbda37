/*
 * Shows a confirmation dialog about where app files are stored, then applies the choice. The
 * message resource and a mode number arrive as intent extras, and the dialog is shown 300 ms after
 * creation by a task on the application handler. Confirming writes the USB-storage preference for
 * the mode and re-runs FileUtils.init. Any dismissal finishes the activity. A local receiver for
 * device-mount broadcasts closes the dialog when the mounted path overlaps AppConstants.basePath.
 */
package com.lordalia.xiaoy.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.lordalia.xiaoy.AppConstants;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.moduler.Utils.FileUtils;
import com.lordalia.xiaoy.moduler.dialog.NewVersionDialog;
import com.xy51.libcommon.util.PreferenceHelper;

public class TransitionStorageActivityDialog extends Activity {

    /**
     * String resource id shown as the dialog text. It is read from the "NEW_INTENT_RES" extra, and
     * -1 means the extra is absent.
     */
    private int messageRes;
    /**
     * Delayed task that shows the dialog. It is kept in a field so onDestroy can remove the same
     * instance from the handler.
     */
    private Runnable showDialogTask;
    /**
     * Mode from the "NEW_INTENT_RES2" extra that picks the action on confirm.
     */
    private int transitionModel;
    private AlertDialog dialog;
    /**
     * Set only once the delayed task has run. The mount receiver checks it, so a mount that
     * arrives before the dialog appears is ignored.
     */
    private NewVersionDialog confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerDeviceMountReceiver();
        messageRes = this.getIntent().getIntExtra("NEW_INTENT_RES", -1);
        transitionModel = this.getIntent().getIntExtra("NEW_INTENT_RES2", -1);

        // Both extras are required, and a missing one makes onCreate throw.
        if (messageRes == -1 || transitionModel == -1) {
            throw new IllegalArgumentException();
        }
        showDialogTask = new Runnable() {
            @Override
            public void run() {
                showConfirmDialog(TransitionStorageActivityDialog.this);
            }
        };
        XiaoYApplication.get().getHandler().postDelayed(showDialogTask, 300L);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending task stops the dialog from being built on a destroyed activity when
        // it closes within the 300 ms delay.
        XiaoYApplication.get().getHandler().removeCallbacks(showDialogTask);
        super.onDestroy();
        unregisterDeviceMountReceiver();
    }

    private void showConfirmDialog(final Context context) {
        final NewVersionDialog newVersionDialog = new NewVersionDialog(context, R.style.xy_dialog);
        confirmDialog = newVersionDialog;
        newVersionDialog.setTipsContent(context.getString(messageRes));
        newVersionDialog.setTips("提示");
        newVersionDialog.setDownloadLabel("切换");
        newVersionDialog.setCancelLabel("取消");
        newVersionDialog.setDownloadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while the dialog is visible. finish() only schedules the close, so the
                // preference write below still runs.
                if (newVersionDialog != null && newVersionDialog.isShowing()) {
                    finish();
                    DebugLog.debug("TransitionStorageActivityDialog onClick transitionModel:" + transitionModel);
                    // Modes 1 and 2 both keep internal storage. Mode 3 switches to USB. Any other
                    // value just closes.
                    if (transitionModel == 1) {
                        keepInternalStorage(context);
                    } else if (transitionModel == 2) {
                        keepInternalStorageAfterReset(context);
                    } else if (transitionModel == 3) {
                        switchToExternalStorage(context);
                    }
                    newVersionDialog.dismiss();
                }
            }
        });

        // Finishes on every dismissal, whether it comes from confirm, cancel or the mount
        // receiver, so the activity never stays behind without its dialog.
        newVersionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        newVersionDialog.show();
    }

    /**
     * The USB flag is cleared before FileUtils.init, so the init sees the new value.
     */
    private void keepInternalStorage(Context context) {
        PreferenceHelper.getInstance(context).setBoolean("PRE_KEY_USER_USB_STOGAGE", false);
        FileUtils.init(context);
    }

    /**
     * Same as keepInternalStorage.
     */
    private void keepInternalStorageAfterReset(Context context) {
        PreferenceHelper.getInstance(context).setBoolean("PRE_KEY_USER_USB_STOGAGE", false);
        FileUtils.init(context);
    }

    /**
     * Sets the USB flag before FileUtils.init, so the init sees the new value.
     */
    private void switchToExternalStorage(Context context) {
        PreferenceHelper.getInstance(context).setBoolean("PRE_KEY_USER_USB_STOGAGE", true);
        FileUtils.init(context);
    }

    private void registerDeviceMountReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_DEVICE_MOUNTED");
        XiaoYApplication.get().registerLocalReceiver(filter, deviceMountReceiver);
    }

    private void unregisterDeviceMountReceiver() {
        XiaoYApplication.get().unregisterLocalReceiver(deviceMountReceiver);
    }

    /**
     * Consumes every key that reaches the activity, so the back key cannot close it through the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    private BroadcastReceiver deviceMountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DebugLog.info("ActivityDialog deviceMountChangedReceiver onReceive :" + intent.getAction());
            if (intent.getAction().equals("ACTION_DEVICE_MOUNTED")) {
                String devicePath = intent.getStringExtra("BROADCAST_PARAMT_1");
                // A broadcast without the path extra is ignored.
                if (devicePath == null) {
                    return;
                }
                // Matches when either path is a prefix of the other, that is, a device mounted at
                // the base path, above it, or inside it.
                if (devicePath.startsWith(AppConstants.basePath) || AppConstants.basePath.startsWith(devicePath)) {
                    // kill self
                    if (confirmDialog != null) {
                        confirmDialog.dismiss();
                        TransitionStorageActivityDialog.this.finish();
                    }
                }
            }
        }
    };
}
