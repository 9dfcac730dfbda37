// Stand-in for an obfuscated name of DanmakuFlameMaster's DrawHandler.Callback (library not served):
// b() prepared, a() drawing finished, a(d) comment shown, a(f) timer update.
package master.flame.danmaku.a.c;

import master.flame.danmaku.danmaku.model.d;
import master.flame.danmaku.danmaku.model.f;

public interface a_2 {
    void a();

    void b();

    void a(d danmaku);

    void a(f timer);
}
