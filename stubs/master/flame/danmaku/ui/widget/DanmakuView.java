// Stand-in for DanmakuFlameMaster's DanmakuView (library not served): a plain, empty overlay that keeps the
// comments handed to it and a clock, and reports prepare to its callback; it renders nothing.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.a.f;
import master.flame.danmaku.danmaku.a.a_2;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.d;
import master.flame.danmaku.danmaku.model.l;

public class DanmakuView extends View implements f {
    private master.flame.danmaku.a.c.a_2 callback;
    private l danmakus;
    private boolean prepared;
    private boolean paused = true;
    private long baseTime;
    private long pausedAt;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setCallback(master.flame.danmaku.a.c.a_2 callback) {
        this.callback = callback;
    }

    @Override
    public void a(a_2 parser, DanmakuContext context) {
        danmakus = parser.getDanmakus();
        prepared = true;
        post(() -> {
            if (callback != null && prepared) {
                callback.b();
            }
        });
    }

    @Override
    public void start() {
        a(Long.valueOf(0L));
        paused = false;
    }

    @Override
    public void a(Long ms) {
        baseTime = SystemClock.uptimeMillis() - (ms == null ? 0L : ms);
        pausedAt = ms == null ? 0L : ms;
    }

    @Override
    public long getCurrentTime() {
        return paused ? pausedAt : SystemClock.uptimeMillis() - baseTime;
    }

    @Override
    public void a(d danmaku) {
        if (danmakus != null) {
            danmakus.addItem(danmaku);
        }
    }

    @Override
    public void a(boolean enable) {
    }

    @Override
    public void b(boolean show) {
    }

    @Override
    public boolean a() {
        return prepared;
    }

    @Override
    public boolean b() {
        return paused;
    }

    @Override
    public void c() {
        if (!paused) {
            pausedAt = getCurrentTime();
            paused = true;
        }
    }

    @Override
    public void d() {
        if (paused && prepared) {
            baseTime = SystemClock.uptimeMillis() - pausedAt;
            paused = false;
        }
    }

    @Override
    public void e() {
        prepared = false;
        paused = true;
        danmakus = null;
        callback = null;
    }
}
