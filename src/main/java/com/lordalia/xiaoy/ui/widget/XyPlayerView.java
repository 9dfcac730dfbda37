package com.lordalia.xiaoy.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * The player view of the video screens: ExoPlayer's PlayerView, plus init() before a new player
 * is attached and resume()/pause() that start and hold the attached player.
 */
public class XyPlayerView extends PlayerView {

    public XyPlayerView(Context context) {
        this(context, null);
    }

    public XyPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Drops the player shown before, so the next setPlayer starts from a clean view. */
    public void init() {
        setPlayer(null);
    }

    public void resume() {
        Player player = getPlayer();
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    public void pause() {
        Player player = getPlayer();
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }
}
