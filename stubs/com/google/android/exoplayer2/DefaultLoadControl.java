// Stand-in for ExoPlayer 2.9's DefaultLoadControl (library not served): nothing is buffered here.
package com.google.android.exoplayer2;

public class DefaultLoadControl {
    public DefaultLoadControl() {
    }
}
