// Stand-in for an obfuscated name of DanmakuFlameMaster's IDanmakuView (library not served): the calls the
// app makes on the comment overlay.
package master.flame.danmaku.a;

import master.flame.danmaku.danmaku.a.a_2;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.d;

public interface f {
    void setCallback(master.flame.danmaku.a.c.a_2 callback);

    /** Prepares the view with a parser and settings; the callback's b() follows. */
    void a(a_2 parser, DanmakuContext context);

    void start();

    /** Seeks to a time in ms. */
    void a(Long ms);

    long getCurrentTime();

    /** Adds one comment. */
    void a(d danmaku);

    /** Drawing cache on or off. */
    void a(boolean enable);

    /** Frame-rate display on or off. */
    void b(boolean show);

    /** Whether the view is prepared. */
    boolean a();

    /** Whether the view is paused. */
    boolean b();

    /** Pause. */
    void c();

    /** Resume. */
    void d();

    /** Release. */
    void e();
}
