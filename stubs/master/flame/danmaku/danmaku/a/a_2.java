// Stand-in for an obfuscated name of DanmakuFlameMaster's BaseDanmakuParser (library not served): the app
// subclasses it to hand over its comment set.
package master.flame.danmaku.danmaku.a;

import master.flame.danmaku.danmaku.model.l;

public abstract class a_2 {
    private l danmakus;

    protected abstract l a();

    public l getDanmakus() {
        if (danmakus == null) {
            danmakus = a();
        }
        return danmakus;
    }
}
