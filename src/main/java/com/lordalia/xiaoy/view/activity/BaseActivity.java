/*
 * Gives every screen a shared lifecycle. onCreate builds a DataComponent from the application
 * component plus a new ActivityModule and DataModule, and subclasses inject from it through
 * getComponent. The same step registers the activity with ViewServer and ActivityStack and creates
 * a LoadingWaitDialog. onResume marks the window as focused in ViewServer, and onDestroy undoes
 * both registrations and dismisses a showing loading dialog before calling super. Subclasses
 * inherit the loading-dialog helpers, the fragment add/remove helpers and the key-repeat filter.
 */
package com.lordalia.xiaoy.view.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.lordalia.xiaoy.core.components.AppComponents;
import com.lordalia.xiaoy.Utils.ViewServer;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.core.IRenderComponent;
import com.lordalia.xiaoy.core.components.DaggerDataComponent;
import com.lordalia.xiaoy.core.components.DataComponent;
import com.lordalia.xiaoy.core.modules.ActivityModule;
import com.lordalia.xiaoy.core.modules.DataModule;
import com.lordalia.xiaoy.data.utils.MLog;
import com.lordalia.xiaoy.moduler.dialog.LoadingWaitDialog;
import com.lordalia.xiaoy.mgr.ActivityStack;

import java.util.List;

/**
 * Base for the app's activities. It builds the per-activity DataComponent that subclasses inject
 * from, and keeps the activity registered with ViewServer and ActivityStack from onCreate until
 * onDestroy.
 */
public class BaseActivity extends FragmentActivity implements IRenderComponent<DataComponent> {

    /**
     * Set in the constructor to the runtime class's simple name, so a subclass such as
     * CinemasActivity logs under its own name.
     */
    public String TAG;
    private DataComponent dataComponent;
    private LoadingWaitDialog loadingWaitDialog;

    public BaseActivity() {
        this.TAG = getClass().getSimpleName();
    }

    /**
     * Returns null until onCreate has run, so subclasses must call super.onCreate before
     * getComponent().inject(this).
     */
    @Override
    public DataComponent getComponent() {
        return dataComponent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MLog.w("---------->>> this " + TAG + " is onCreate");

        // Each activity instance gets a fresh component whose ActivityModule holds this activity,
        // while the application component comes from AppComponents.
        dataComponent = DaggerDataComponent.builder()
                .applicationComponent(AppComponents.applicationComponent(this))
                .activityModule(new ActivityModule(this))
                .dataModule(new DataModule())
                .build();

        ViewServer.get(this).addWindow(this);
        ActivityStack.getInstance().addActivity(this);
        loadingWaitDialog = new LoadingWaitDialog(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ViewServer.get(this).setFocusedWindow(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!getTopActivity().contains(getPackageName())) {
        }
    }

    @Override
    protected void onDestroy() {
        ViewServer.get(this).removeWindow(this);
        ActivityStack.getInstance().removeActivity(this);
        dismissLoadingDialog();
        MLog.w("---------->>> this " + TAG + " is onDestroy");
        super.onDestroy();
    }

    /**
     * Asks ActivityManager for at most one running task and returns the string form of its top
     * activity's ComponentName, which includes the package name. onStop and
     * CinemasActivity.onPause test it with contains(getPackageName()) to see whether one of this
     * app's activities is in front. It returns null when the task list is null.
     */
    public String getTopActivity() {
        ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        if (runningTaskInfos != null)
            return (runningTaskInfos.get(0).topActivity).toString();
        else
            return null;
    }

    /**
     * Resources give dimensions as pixel floats, and the cast truncates them, so 12.7 becomes 12.
     */
    public int getDimension(int id) {
        return (int) getResources().getDimension(id);
    }

    /**
     * Builds a new dialog object whenever none is showing, and does nothing while one is showing.
     * A listener set through dismissLoadingDialogListener belongs to whichever instance was
     * current when it was set.
     */
    public void showLoadingDialog() {
        if (loadingWaitDialog == null || !loadingWaitDialog.isShowing()) {
            loadingWaitDialog = new LoadingWaitDialog(this);
            loadingWaitDialog.show();
        }
    }

    /**
     * Does nothing when no dialog is showing, so onDestroy can call it unconditionally.
     */
    public void dismissLoadingDialog() {
        if (loadingWaitDialog != null && loadingWaitDialog.isShowing())
            loadingWaitDialog.dismiss();
    }

    /**
     * commit() schedules the transaction, so the fragment is attached on a later pass of the main
     * thread rather than before this method returns.
     */
    protected void addFragment(int containerViewId, Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(containerViewId, fragment);
        ft.commit();
    }

    /**
     * Removes the fragment from the manager rather than hiding it.
     */
    protected void hideFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commit();
    }

    /**
     * Only reaches the dialog instance that is current at the time of the call, and does nothing
     * before onCreate.
     */
    public void dismissLoadingDialogListener(DialogInterface.OnDismissListener onDismissListener) {
        if (loadingWaitDialog != null)
            loadingWaitDialog.setOnDismissListener(onDismissListener);
    }

    /**
     * Consumes every repeat of a held key (repeat count above zero), so holding a remote button
     * acts like a single press; only the first press reaches super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return event.getRepeatCount() > 0 ? true : super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch event is passed to super.
        return super.dispatchTouchEvent(ev);
    }
}
