// Stand-in for ExoPlayer 2.9's ConcatenatingMediaSource (library not served): a playlist of sources, one
// window each.
package com.google.android.exoplayer2.source;

import java.util.ArrayList;
import java.util.List;

public class ConcatenatingMediaSource implements MediaSource {
    private final List<MediaSource> sources = new ArrayList<>();

    public ConcatenatingMediaSource() {
    }

    public synchronized void addMediaSource(MediaSource source) {
        sources.add(source);
    }

    public synchronized int getSize() {
        return sources.size();
    }

    public synchronized MediaSource getMediaSource(int index) {
        return sources.get(index);
    }

    @Override
    public Object getTag() {
        return null;
    }
}
