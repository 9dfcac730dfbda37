/*
 * Confirms and runs the uninstall of the game whose package name arrives in the packageName intent
 * extra. The activity waits 300 ms on the application handler, then either toasts and finishes
 * when the extra is empty or opens a NewVersionDialog relabelled as an uninstall prompt.
 * Confirming starts a background thread that either launches the system uninstall screen or runs
 * pm uninstall over adb at a local address, depending on the device type reported by AppManager,
 * and the activity finishes at once without waiting. Any other dismissal also finishes the
 * activity, and onKeyDown swallows every key the activity itself receives.
 */
package com.lordalia.xiaoy.moduler.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.mgr.AppManager;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.xy51.libcommon.base.RootActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class UnInstallAppActivityDialog extends RootActivity {

    private String packageName;
    /**
     * Kept in a field so onDestroy can remove this exact instance from the shared handler.
     */
    private Runnable showDialogTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showDialogTask = new Runnable() {
            @Override
            public void run() {
                Intent intent = getIntent();
                // The extra is read only when the delayed task runs, not in onCreate.
                packageName = intent.getStringExtra("packageName");
                if (TextUtils.isEmpty(packageName)) {
                    CustomToast.getInstance(getApplicationContext()).showText("应用不存在");
                    finish();
                } else {
                    showConfirmDialog(UnInstallAppActivityDialog.this);
                }
            }
        };
        // The handler belongs to the application, so the task outlives this activity unless it is
        // removed in onDestroy.
        XiaoYApplication.get().getHandler().postDelayed(showDialogTask, 300);
    }


    @Override
    public void onDestroy() {
        // Removing the pending task keeps showConfirmDialog from running against a destroyed
        // activity when it closes within the 300 ms.
        XiaoYApplication.get().getHandler().removeCallbacks(showDialogTask);
        super.onDestroy();
    }

    private void showConfirmDialog(Context context) {
        // NewVersionDialog is reused with replaced texts, so its download button acts as the
        // uninstall button.
        final NewVersionDialog dialog = new NewVersionDialog(context, R.style.xy_dialog);
        dialog.setTipsContent("你确定要卸载所选游戏?");
        dialog.setTips("提示");
        dialog.setDownloadLabel("卸载");
        dialog.setCancelLabel("取消");
        dialog.setDownloadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acting only while the dialog is showing keeps a late click after dismissal from
                // starting a second uninstall.
                if (dialog != null && dialog.isShowing()) {
                    DebugLog.info("adb uninstall " + packageName);
                    // The uninstall runs off the main thread because the adb path blocks while it
                    // reads the process output.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // These device types use the system uninstall screen, which asks the
                            // user again before removing the app.
                            if (AppManager.isSeventeenTv() || AppManager.isAlps()) {
                                try {
                                    Uri packageUri = Uri.parse("package:" + packageName);
                                    Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
                                    // NEW_TASK is set because the screen is launched from a
                                    // background thread while this activity is finishing.
                                    uninstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(uninstallIntent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }else {
                                // only a plain package name may reach the device shell
                                if (!packageName.matches("[\\w.]+")) {
                                    // A name such as com.demo.game passes the check above; one
                                    // with a space or a semicolon returns here without
                                    // uninstalling or telling the user.
                                    return;
                                }
                                Process process = null;
                                BufferedReader inputStream = null;
                                try {
                                    process = Runtime.getRuntime().exec("adb -s 127.0.0.1:5555 shell pm uninstall " + packageName + " " + "\n\n");
                                    inputStream = new BufferedReader(new InputStreamReader(process.getInputStream()));
                                    // Reads until readLine returns null at end of stream, logging
                                    // each line.
                                    while (true) {
                                        String content = inputStream.readLine();
                                        if (content == null)
                                            break;
                                        DebugLog.info("pm uninstall : " + content);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    // Reader and process are released in finally even when exec or
                                    // reading throws.
                                    if (inputStream != null) {
                                        try {
                                            inputStream.close();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (process != null) {
                                        process.destroy();
                                    }
                                }
                            }
                        }
                    }).start();
                    // Dismissing here also fires the dismiss listener, which calls finish as well.
                    dialog.dismiss();
                    finish();
                }
            }
        });
        // Any dismissal, including cancel, finishes the activity so no empty screen is left
        // behind.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Returning true consumes every key event that reaches the activity, including back, so only
     * the dialog can close it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }
}
