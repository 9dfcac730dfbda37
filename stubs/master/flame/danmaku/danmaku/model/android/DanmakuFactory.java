// Stand-in for DanmakuFlameMaster's DanmakuFactory (library not served): makes comment objects.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.d;

public class DanmakuFactory {
    public d createDanmaku(int type) {
        return new d(type);
    }
}
