package com.lordalia.xiaoy;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device the tests run the app on: the stand-in server (started once, before the app reads its
 * setting), a Wi-Fi connection, and helpers that follow the screens the app starts.
 */
public final class TestDevice {

    static {
        try {
            StandInServer.startForApp();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private TestDevice() {
    }

    /** Connects the device to Wi-Fi, as a TV box is. */
    public static Context connect(Context context) {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        return context;
    }

    /** Lets the main looper and the app's worker threads run for the given time. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        ShadowLooper.idleMainLooper();
    }

    /** Presses keys on the activity's window, with the time a user takes between two keys. */
    public static void press(Activity activity, int... keyCodes) {
        press(activity.getWindow(), 300, keyCodes);
    }

    /**
     * Presses keys on a window as the device delivers them: DOWN, a frame, UP, a frame, to its callback; an arrow
     * key that nothing takes moves focus to focusSearch of the focused view, or, with none focused,
     * to the window's default focus.
     */
    public static void press(Window window, long millis, int... keyCodes) {
        for (int keyCode : keyCodes) {
            int direction = keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT
                    : keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT
                    : keyCode == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP
                    : keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN : 0;
            View focused = window.getDecorView().findFocus();
            if (!window.getCallback().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
                    && direction != 0) {
                View next = focused == null ? null : focused.focusSearch(direction);
                if (focused == null) {
                    window.getDecorView().restoreDefaultFocus();
                } else if (next != null && next != focused) {
                    ViewGroup root = (ViewGroup) window.getDecorView();
                    Rect rect = new Rect();
                    focused.getFocusedRect(rect);
                    root.offsetDescendantRectToMyCoords(focused, rect);
                    root.offsetRectIntoDescendantCoords(next, rect);
                    next.requestFocus(direction, rect);
                }
            }
            frame(window);
            window.getCallback().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
            frame(window);
            idle(millis);
        }
    }

    /**
     * Lets the app run for a frame and draws the focused view, as the device redraws the view a
     * key acts on.
     */
    private static void frame(Window window) {
        idle(20);
        View focused = window.getDecorView().findFocus();
        if (focused != null && focused.getWidth() > 0 && focused.getHeight() > 0) {
            focused.draw(new Canvas(Bitmap.createBitmap(focused.getWidth(), focused.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    /**
     * Touches the centre of the view as a finger does, DOWN then UP on its window; fails where the view is 0 px,
     * off the screen, or where the touch would go to a view that is not the view or one of its children.
     */
    public static void touch(View view) {
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int x = at[0] + view.getWidth() / 2;
        int y = at[1] + view.getHeight() / 2;
        View taker = taker(root, x, y);
        if (view.getWidth() == 0 || view.getHeight() == 0 || !isUnder(taker, view)) {
            throw new AssertionError(where(view) + " is not reached by a touch; it goes to " + name(taker));
        }
        long time = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(100);
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x, y, 0));
        idle(1000);
    }

    /** The view a touch at x, y of the window goes to: the last drawn clickable view there, children first. */
    private static View taker(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth()
                || y >= at[1] + view.getHeight()) {
            return null;
        }
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View child = taker(((ViewGroup) view).getChildAt(i), x, y);
            if (child != null) {
                return child;
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    /** Whether the view is the parent or lies under it. */
    public static boolean isUnder(View view, View parent) {
        while (view != null && view != parent) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view != null;
    }

    /** The view's name with its place in the window and its size, as "name [x,y wxh]". */
    public static String where(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return name(view) + " [" + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight() + "]";
    }

    /** The view's id name, or its class where it has none. */
    public static String name(View view) {
        if (view == null) {
            return "nothing";
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return view.getClass().getSimpleName();
        }
    }

    /** The device's launcher, the top task once the app is left. */
    public static final ComponentName LAUNCHER = new ComponentName("com.android.launcher", "com.android.launcher.Launcher");

    /** Puts top on the device's running-task list, which a screen reads when it stops. */
    public static void topTask(ComponentName top) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = top;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
    }

    /** Starts the activity the intent names and brings it to the resumed state. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts, in turn, each activity the current one starts, until one starts no other within the time. */
    public static Activity follow(Activity activity, long millis) throws ClassNotFoundException {
        Intent next;
        while (true) {
            idle(millis);
            next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                return activity;
            }
            activity = start(next);
        }
    }

    /** The texts of the visible text views under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
