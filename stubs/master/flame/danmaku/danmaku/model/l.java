// Stand-in for an obfuscated name of DanmakuFlameMaster's IDanmakus (library not served): a set of comments.
package master.flame.danmaku.danmaku.model;

public interface l {
    boolean addItem(d item);

    int size();
}
