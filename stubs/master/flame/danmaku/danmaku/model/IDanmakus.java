// Stand-in for DanmakuFlameMaster's IDanmakus (library not served): a set of comments.
package master.flame.danmaku.danmaku.model;

public interface IDanmakus {
    boolean addItem(BaseDanmaku item);

    int size();
}
