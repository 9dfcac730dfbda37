// Stand-in for ExoPlayer 2.9's MediaSource (library not served): a source knows its tag only.
package com.google.android.exoplayer2.source;

public interface MediaSource {
    Object getTag();
}
