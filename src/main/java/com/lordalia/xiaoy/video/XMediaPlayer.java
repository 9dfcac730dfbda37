/*
 * Wraps Vitamio's MediaPlayer so the last path given to setDataSource can be read back through
 * getDataSource, which returns null until then.
 */
package com.lordalia.xiaoy.video;

import android.content.Context;

import com.lordalia.xiaoy.data.utils.MLog;

import io.vov.vitamio.MediaPlayer;

import java.io.IOException;

public class XMediaPlayer extends MediaPlayer {
    private String path;

    public XMediaPlayer(Context ctx) {
        super(ctx);
        MLog.d("init XMediaPlayer");
    }

    public XMediaPlayer(Context ctx, boolean preferHWDecoder) {
        super(ctx, preferHWDecoder);
    }

    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException,
            IllegalStateException {
        // Stored before the superclass call, so the path is kept even if that call throws.
        this.path = path;
        super.setDataSource(path);
    }

    public String getDataSource() {
        return this.path;
    }
}
