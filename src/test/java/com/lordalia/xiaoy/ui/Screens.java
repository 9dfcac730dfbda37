package com.lordalia.xiaoy.ui;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lordalia.xiaoy.TestDevice;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import server.StandInServer;

/** Finds the app's views of one type in a screen, and reads the stand-in server's records. */
final class Screens {

    private Screens() {
    }

    static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        collect(root, type, out);
        return out;
    }

    private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }

    /**
     * Presses keys on a window as the device delivers them: DOWN and UP to its callback; an arrow
     * key that nothing takes moves focus to focusSearch of the focused view, or, with none focused,
     * to the window's default focus.
     */
    static void press(Window window, long millis, int... keyCodes) {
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
                } else if (next != null) {
                    next.requestFocus(direction);
                }
            }
            window.getCallback().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
            TestDevice.idle(millis);
        }
    }

    /** The body the stand-in server gives for one of its paths. */
    static String server(String pathAndQuery) throws Exception {
        try (InputStream in = new URL(System.getProperty(StandInServer.SETTING) + pathAndQuery).openStream()) {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }
}
