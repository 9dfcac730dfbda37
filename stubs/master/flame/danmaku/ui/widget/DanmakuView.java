// Stand-in for DanmakuFlameMaster's DanmakuView (library not served): a plain, empty overlay that keeps the
// comments handed to it and a clock, and reports prepare to its callback; it renders nothing.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements IDanmakuView {
    private DrawHandler.Callback callback;
    private IDanmakus danmakus;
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
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        danmakus = parser.getDanmakus();
        prepared = true;
        post(() -> {
            if (callback != null && prepared) {
                callback.prepared();
            }
        });
    }

    @Override
    public void start() {
        seekTo(Long.valueOf(0L));
        paused = false;
    }

    @Override
    public void seekTo(Long ms) {
        baseTime = SystemClock.uptimeMillis() - (ms == null ? 0L : ms);
        pausedAt = ms == null ? 0L : ms;
    }

    @Override
    public long getCurrentTime() {
        return paused ? pausedAt : SystemClock.uptimeMillis() - baseTime;
    }

    @Override
    public void addDanmaku(BaseDanmaku danmaku) {
        if (danmakus != null) {
            danmakus.addItem(danmaku);
        }
    }

    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    @Override
    public void showFPS(boolean show) {
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void pause() {
        if (!paused) {
            pausedAt = getCurrentTime();
            paused = true;
        }
    }

    @Override
    public void resume() {
        if (paused && prepared) {
            baseTime = SystemClock.uptimeMillis() - pausedAt;
            paused = false;
        }
    }

    @Override
    public void release() {
        prepared = false;
        paused = true;
        danmakus = null;
        callback = null;
    }
}
