// Stand-in for DanmakuFlameMaster's DanmakuTimer (library not served): the clock handed to the draw callback.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;
}
