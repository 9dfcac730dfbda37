/*
 * An activity whose only job is to host an uninstall confirmation for the package named in the
 * packageName extra. onCreate posts a task on the application handler that runs 300 ms later: it
 * reads the extra, then either shows a toast and finishes or opens an XYNormalDialog. onDestroy
 * removes that task so it cannot fire after the activity is gone. Confirming starts a background
 * thread that uninstalls either through a local adb shell command or through the system
 * ACTION_DELETE screen, depending on the AppManager checks. Dismissing the dialog in any way
 * finishes the activity.
 */
package com.lordalia.xiaoy.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.MLog;
import com.lordalia.xiaoy.mgr.AppManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class UnInstallAppActivityDialog extends Activity {
    private String packageName;
    /**
     * Kept in a field so onDestroy can remove this same Runnable instance from the shared handler.
     */
    private Runnable showDialogTask;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showDialogTask = new Runnable() {
            @Override
            public void run() {
                // Read inside the delayed task; a missing or empty name never reaches the
                // uninstall code, which relies on it being non-null.
                packageName = getIntent().getStringExtra("packageName");
                if (TextUtils.isEmpty(packageName)) {
                    CustomToast.getInstance(getApplicationContext()).showText("应用不存在");
                    finish();
                } else {
                    showDialog(UnInstallAppActivityDialog.this);
                }
            }
        };
        // The delay runs on the application-wide handler rather than one owned by the activity, so
        // the task would outlive the activity unless onDestroy cancels it.
        XiaoYApplication.get().getHandler().postDelayed(showDialogTask, 300);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes every key press that reaches the activity, so the back key cannot close it
        // while it waits for the dialog.
        return true;
    }

    @Override
    protected void onDestroy() {
        XiaoYApplication.get().getHandler().removeCallbacks(showDialogTask);
        super.onDestroy();
    }

    /**
     * 弹出弹窗确认用户是否卸载所选游戏
     */
    private void showDialog(Context context) {
        final XYNormalDialog mDialog = new XYNormalDialog(context, R.style.xy_dialog);
        mDialog.setContent("你确定要卸载所选游戏?");
        mDialog.setTip("提示");
        mDialog.setRightBtnText("卸载");
        mDialog.setLeftBtnText("取消");

        // Only the right button is overridden; the left keeps XYNormalDialog's own handler, which
        // dismisses the dialog and so finishes the activity through the dismiss listener below.
        mDialog.setRightBtnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    // The isShowing check stops a click that arrives after dismissal from starting
                    // a second uninstall.
                    if (mDialog.isShowing()) {
                        MLog.e("adb uninstall " + packageName);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The adb route is used unless either AppManager check is true; in
                                // that case the system uninstall screen is opened instead.
                                if (!AppManager.isSeventeenTv() && !AppManager.isAlps()) {
                                    Process process = null;
                                    try {
                                        // the name goes into a device shell command, so only plain package names pass
                                        if (!packageName.matches("[A-Za-z0-9._]+")) {
                                            return;
                                        }
                                        // Sends the uninstall through adb connected to the
                                        // device's own port 5555, then logs each output line until
                                        // the stream ends; the blocking read ties up only this
                                        // worker thread.
                                        process = Runtime.getRuntime().exec("adb -s 127.0.0.1:5555 shell pm uninstall " + packageName + " \n\n");
                                        BufferedReader bufferedReader = new BufferedReader(
                                                new InputStreamReader(process.getInputStream()));
                                        String out;
                                        while ((out = bufferedReader.readLine()) != null) {
                                            MLog.e("pm uninstall : " + out);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        // destroy() also closes the process streams
                                        if (process != null) {
                                            process.destroy();
                                        }
                                    }
                                } else {
                                    try {
                                        Uri packageURI = Uri.parse("package:" + packageName);
                                        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
                                        // NEW_TASK lets the system uninstaller open in a task of
                                        // its own, since this activity finishes at once.
                                        uninstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(uninstallIntent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                            }
                        }).start();
                        // These run right after the thread starts and do not wait for the
                        // uninstall to complete.
                        mDialog.dismiss();
                        UnInstallAppActivityDialog.this.finish();
                    }

                }
            }
        });
        // Also covers the back key on the dialog and the cancel button, since both end in a
        // dismissal.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                UnInstallAppActivityDialog.this.finish();
            }
        });

        mDialog.show();
    }


}
