/*
 * Common base for the app's activities. onCreate builds a per-activity Dagger UiInjector from the
 * application component, registers with the event bus helper and the activity stack, and creates
 * the loading and login dialogs. onDestroy reverses the registrations and dismisses both dialogs.
 * dispatchKeyEvent throttles input: a non-Back key pressed 20–250 ms after the previous press is
 * swallowed, and every repeated event is dropped. The remaining methods are helpers for dialogs
 * and fragments.
 */
package com.lordalia.xiaoy.ui.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.di.HasComponent;
import com.lordalia.xiaoy.di.component.DaggerUiInjector;
import com.lordalia.xiaoy.di.component.UiInjector;
import com.lordalia.xiaoy.di2.ActivityModule;
import com.lordalia.xiaoy.di2.UseCaseModule;
import com.lordalia.xiaoy.mgr.ActivityStack;
import com.lordalia.xiaoy.moduler.Utils.EventBusHelper;
import com.lordalia.xiaoy.moduler.dialog.LoadingWaitDialog;
import com.lordalia.xiaoy.moduler.dialog.LoginDialog;
import com.lordalia.xiaoy.revised.utils.StatusBarUtils;
import com.xy51.libcommon.base.RootActivity;

import java.util.List;

/**
 * @description 基础activity
 */
public class BaseActivity extends RootActivity implements HasComponent<UiInjector> {


    protected Fragment currentFragment;

    //上次按键的时间戳
    private long lastKeyTime = 0;
    private int tapCount = 0;
    //自定义loding对话框
    private LoadingWaitDialog loadingDialog;
    //登录对话框
    private LoginDialog loginDialog;
    /**
     * Stays null until onCreate runs, so getComponent returns null before then.
     */
    private UiInjector component;

    @Override
    public UiInjector getComponent() {
        return component;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.warn("---------->>> this " + TAG + " is onCreate");
        component = DaggerUiInjector.builder()
                .applicationComponent(((XiaoYApplication) this.getApplication()).getApplicationComponent())
                .activityModule(new ActivityModule(this))
                .useCaseModule(new UseCaseModule())
                .build();
        // Registered once here and attached again on every onResume. Unregistered in onDestroy.
        EventBusHelper.getInstance((Context) this).register(this);
        ActivityStack.getInstance().addActivity(this);
        loginDialog = new LoginDialog(this);
        loadingDialog = new LoadingWaitDialog(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        StatusBarUtils.applyDefaultStatusBar(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBusHelper.getInstance((Context) this).attach(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    public void onDestroy() {
        // Unregistration and dialog dismissal happen before super.onDestroy.
        EventBusHelper.getInstance((Context) this).unregister(this);
        ActivityStack.getInstance().removeActivity(this);
        DebugLog.warn("---------->>> this " + TAG + " is onDestroy");
        dismissLoadingDialog();
        dismissLoginDialog();
        super.onDestroy();
    }

    /**
     * Asks ActivityManager for one running task and returns its top activity's component name as a
     * string. Returns null when no task is reported.
     */
    public String getTopActivity() {
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
        if (taskList != null && taskList.size() > 0) {
            return taskList.get(0).topActivity.toString();
        }

        return null;
    }

    public int getDimension(int resId) {
        return (int) getResources().getDimension(resId);
    }

    /**
     * If a loading dialog is already showing, this returns at once. Otherwise it creates a fresh
     * dialog, replacing the earlier one, so a listener from dismissLoadingDialogListener must be
     * set after this call.
     */
    public void showLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog = new LoadingWaitDialog(this);
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.dismiss();
    }

    public void showLoginDialog() {
        if (loginDialog == null) {
            loginDialog = new LoginDialog(this);
        }

        if (!loginDialog.isShowing())
            loginDialog.show();
    }

    /**
     * The field is cleared only when the dialog was showing. showLoginDialog recreates it lazily.
     */
    public void dismissLoginDialog() {
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
            loginDialog = null;
        }
    }

    protected void addFragment(int containerViewId,
                               Fragment fragment) {
        FragmentTransaction fragmentTransaction = this
                .getSupportFragmentManager().beginTransaction();
        // The fragment is tagged with its class's simple name.
        fragmentTransaction.add(containerViewId, fragment, fragment.getClass()
                .getSimpleName());
        fragmentTransaction.commit();
    }

    protected Fragment findFragment(int id) {
        return getSupportFragmentManager().findFragmentById(id);
    }

    public void switchFragment(int container, Fragment to) {
        // Does nothing when to is already current. Otherwise it hides currentFragment, adds or
        // shows to, and commits while allowing state loss.
        if (currentFragment != to) {
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            if (!to.isAdded()) {
                transaction.hide(currentFragment)
                        .add(container, to, to.getClass().getSimpleName())
                        .commitAllowingStateLoss();
            } else {
                transaction.hide(currentFragment).show(to)
                        .commitAllowingStateLoss();
            }
            currentFragment = to;
        }
    }

    public void dismissLoadingDialogListener(DialogInterface.OnDismissListener dismissListener) {
        if (loadingDialog != null) {
            loadingDialog.setOnDismissListener(dismissListener);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        DebugLog.debug("按键时间拦截检测->keycode:" + event.getKeyCode()
                + " action->" + event.getAction());
        // Only ACTION_DOWN of non-Back keys is timed. lastKeyTime moves forward even for swallowed
        // presses. Example: presses at 1000, 1100 and 1300 ms give intervals 100 and 200, so both
        // later presses are swallowed. The first press passes, because lastKeyTime starts at 0.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
                long starttime = System.currentTimeMillis();
                long intervaltime = starttime - lastKeyTime;
                lastKeyTime = System.currentTimeMillis();
                if (intervaltime < 250 && intervaltime > 20) {
                    DebugLog.debug("按键时间拦截检测 不分发");
                    return true;
                } else {
                    DebugLog.debug("按键时间拦截检测" + intervaltime + ":time:"
                            + lastKeyTime + ":starttime:" + starttime);
                }
            }
        }

        // Held-key repeats are consumed for every key, Back included.
        if (event.getRepeatCount() > 0) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Restarts with the same intent: the activity finishes first, then the intent is started
     * again.
     */
    protected void restartActivity() {
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

}
