// Stand-in for an obfuscated name of DanmakuFlameMaster's Danmakus (library not served): a list of comments.
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.d;
import master.flame.danmaku.danmaku.model.l;

public class e implements l {
    private final List<d> items = new ArrayList<>();

    @Override
    public synchronized boolean addItem(d item) {
        return items.add(item);
    }

    @Override
    public synchronized int size() {
        return items.size();
    }
}
