/*
 * TextView that shows the current time, formatted with pattern in English, refreshed about once a
 * second. A background thread formats the time and sends the string to a Handler that sets the
 * text. Detaching from the window clears running so the loop ends, and reattaching starts a new
 * thread. clockThread names the current thread so that an older loop exits once it has been
 * replaced.
 */
package com.lordalia.xiaoy.revised.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UpdateTimeTextView extends AppCompatTextView {

    private SimpleDateFormat dateFormat;
    private volatile boolean running = true;
    private volatile Thread clockThread;

    // 使用Handler将text进行更新，在子线程中更新MainUI不安全
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 接收传过来的obj text
            setText((String) msg.obj);

        }
    };

    // 默认的格式
    private String pattern = "hh:mm aa";

    public UpdateTimeTextView(Context context) {
        super(context);
        startClock();
    }

    public UpdateTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        startClock();
    }

    public UpdateTimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        startClock();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only after a detach stopped the clock; the constructor already started the
        // first thread.
        if (!running) {
            running = true;
            startClock();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The loop notices within about a second and exits.
        running = false;
    }

    /**
     * 在方法中开启线程
     */
    private void startClock() {
        clockThread = new Thread(this::runClock);
        clockThread.start();
    }

    private void runClock() {
        // The identity check matters on a quick detach and reattach: running goes false then true
        // again, so only the comparison with clockThread stops the old thread.
        while (running && Thread.currentThread() == clockThread) {
            dateFormat = null;
            // Rebuilt from pattern on every tick.
            dateFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
            // The formatted string goes in the message's obj, which handleMessage casts back to
            // String.
            handler.sendMessage(handler.obtainMessage(100, dateFormat.format(new Date())));
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // An interrupt only ends the sleep early; the loop continues until running or the
                // thread check stops it.
                e.printStackTrace();
            }
        }
    }
}
