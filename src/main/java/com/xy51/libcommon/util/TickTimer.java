package com.xy51.libcommon.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls a task on the main thread every given interval until paused.
 */
public class TickTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable task;
    private long interval;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            task.run();
            handler.postDelayed(this, interval);
        }
    };

    public TickTimer(Runnable task) {
        this.task = task;
    }

    public void start(long interval) {
        this.interval = interval;
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, interval);
    }

    public void pause() {
        handler.removeCallbacks(tick);
    }
}
