// Stand-in for DanmakuFlameMaster's IDanmakuView (library not served): the calls the app makes on the comment
// overlay.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public interface IDanmakuView {
    void setCallback(DrawHandler.Callback callback);

    /** Prepares the view with a parser and settings; the callback's prepared() follows. */
    void prepare(BaseDanmakuParser parser, DanmakuContext context);

    void start();

    /** Seeks to a time in ms. */
    void seekTo(Long ms);

    long getCurrentTime();

    /** Adds one comment. */
    void addDanmaku(BaseDanmaku danmaku);

    /** Drawing cache on or off. */
    void enableDanmakuDrawingCache(boolean enable);

    /** Frame-rate display on or off. */
    void showFPS(boolean show);

    /** Whether the view is prepared. */
    boolean isPrepared();

    /** Whether the view is paused. */
    boolean isPaused();

    /** Pause. */
    void pause();

    /** Resume. */
    void resume();

    /** Release. */
    void release();
}
