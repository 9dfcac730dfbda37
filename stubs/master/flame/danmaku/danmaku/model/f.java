// Stand-in for an obfuscated name of DanmakuFlameMaster's DanmakuTimer (library not served): the clock
// handed to the draw callback.
package master.flame.danmaku.danmaku.model;

public class f {
    public long currMillisecond;
}
