// Stand-in for an obfuscated name of DanmakuFlameMaster's BaseDanmaku (library not served): one comment
// with the fields the app sets (b text, l padding, j text size, e text colour, k border colour).
package master.flame.danmaku.danmaku.model;

public class d {
    public final int type;
    public CharSequence b;
    public int l;
    public float j;
    public int e;
    public int k;
    private long time;

    public d(int type) {
        this.type = type;
    }

    public void d(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
