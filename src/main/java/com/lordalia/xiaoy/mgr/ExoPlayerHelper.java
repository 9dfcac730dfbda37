package com.lordalia.xiaoy.mgr;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.lordalia.xiaoy.ui.widget.XyPlayerView;

/**
 * Plays one video in a player view, with no controls; release stops it.
 */
public class ExoPlayerHelper {

    private SimpleExoPlayer player;

    public void startPlayer(Context context, XyPlayerView playerView, String url) {
        release();
        player = ExoPlayerFactory.newSimpleInstance(context, new DefaultRenderersFactory(context),
                new DefaultTrackSelector(), new DefaultLoadControl());
        playerView.setUseController(false);
        playerView.setPlayer(player);
        player.prepare(new ExtractorMediaSource.Factory(new DefaultHttpDataSourceFactory("exoplayer-codelab"))
                .setCustomCacheKey(url).createMediaSource(Uri.parse(url)));
        player.setPlayWhenReady(true);
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
