/*
 * Base for the app's screens. On create every subclass registers with a shared activity stack and
 * lifecycle dispatcher, and it subscribes a progress receiver to the show_progressbar and
 * hide_progressbar actions; on destroy it undoes both. It reports pause and resume to the
 * analytics agent. It also lazily adds a full-screen overlay with a centred large spinner to an
 * activity's content frame, and it keeps one focus animator. XYApp.activityChanged is set on each
 * start, and on stop when the top task activity belongs to another package.
 */
package com.lordalia.xiaoy.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.mgr.ActivityStack;
import com.lordalia.xiaoy.utils.LifecycleDispatcher;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public abstract class BaseActivity extends FragmentActivity {

    public enum AnimationType { ScaleAnimation, None }

    /** Where one focus move stands: none yet, came into the tracked views, left them, or moved among them. */
    public enum FocusTyped { NO, IN, OUT, IN_LAY, OUT_LAY, CHANGE }

    public float scaleFactor = 1.1f;

    long animDuration = 70;

    boolean progressHidden = false;

    /**
     * Built with this activity; it is registered in onCreate and removed in onDestroy.
     */
    ProgressReceiver progressReceiver = new ProgressReceiver(this);

    /**
     * Cached animator; obtainTransition rebuilds it only when a different non-null root view is
     * asked for.
     */
    private FocusAnimator progressController;

    /**
     * Created once by attachLoadingView and then reused; showLoading and hideLoading only toggle
     * its visibility.
     */
    private View loadingView;

    private void showLoading() {
        if (loadingView != null) loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        if (loadingView != null) loadingView.setVisibility(View.GONE);
    }

    public View showLoading(Activity activity) {
        return attachLoadingView(activity);
    }

    private String getTopActivityName() {
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Asks only for the single most recent task, whose top activity names the screen in front.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        String cmpNameTemp = null;
        if (null != runningTaskInfos) {
            cmpNameTemp = (runningTaskInfos.get(0).topActivity).toString();
        }
        return cmpNameTemp;
    }

    public View attachLoadingView(Activity activity) {
        // Later calls reuse the overlay, so repeated requests never stack several spinners.
        if (loadingView != null) {
            showLoading();
            return loadingView;
        } else {
            // The overlay is added last to the content frame, so it draws above the existing
            // content.
            FrameLayout rootView = (FrameLayout) activity.findViewById(android.R.id.content);
            FrameLayout layout = new FrameLayout(getApplicationContext());
            layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // A fully transparent background leaves the screen visible around the spinner.
            layout.setBackgroundColor(0x00000000);
            FrameLayout.LayoutParams params = new
                    FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            ProgressBar bar = new ProgressBar(getApplicationContext(), null, android.R.attr.progressBarStyleLarge);
            bar.setVisibility(View.VISIBLE);
            bar.setLayoutParams(params);
            layout.addView(bar);

            rootView.addView(layout);
            loadingView = layout;
            return loadingView;
        }
    }

    public FocusAnimator obtainTransition(View view, FocusCallback listener, AnimationType type) {
        // The same root view reuses the animator, a different root view creates a new one, and a
        // null view returns the existing one once it has been built.
        if (progressController == null || (view != null && !view.equals(progressController.root))) {
            progressController = new FocusAnimator(this, view, listener, type);
        }
        return progressController;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LifecycleDispatcher.getInstance(this).onActivityCreated(this);
        ActivityStack.getInstance().addActivity(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("show_progressbar");
        filter.addAction("hide_progressbar");
        XYApp.getInstance().addReceiver(filter, progressReceiver);
    }

    @Override
    protected void onDestroy() {
        // Any failure in removing the receiver is swallowed, so the finally block still calls
        // super.onDestroy and unregisters from the dispatcher and the stack.
        try {
            XYApp.getInstance().removeReceiver(progressReceiver);
        } catch (Exception e) {
        } finally {
            super.onDestroy();
            LifecycleDispatcher.getInstance(this).onActivityDestroyed(this);
            ActivityStack.getInstance().removeActivity(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LifecycleDispatcher.getInstance(this).onActivityResumed(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set on every start, so each screen change raises the flag.
        XYApp.activityChanged = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        /*
         * 程序被压后台时,栈顶页面不属于本应用的包名
         */
        if (!getTopActivityName().contains(getPackageName())) {
            XYApp.activityChanged = true;
        }
    }

}
