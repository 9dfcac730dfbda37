/*
 * Keeps one shared Vitamio MediaPlayer, created on the first getInstance call; the static resume,
 * pause and release helpers do nothing while no player exists.
 */
package com.lordalia.xiaoy.ui.customwidget.seletionPlay;

import android.app.Activity;

import io.vov.vitamio.MediaPlayer;

public class MediaHelp {
    private static MediaPlayer mPlayer;

    /**
     * The context is used only when the player is first built; later calls return the existing
     * player whatever context they pass.
     */
    public static MediaPlayer getInstance(Activity context) {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer(context);
        }
        return mPlayer;
    }

    public static void resume() {
        if (mPlayer != null) {
            mPlayer.start();
        }
    }

    public static void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    public static void release() {
        if (mPlayer != null) {
            mPlayer.release();
            // Clearing the field makes the next getInstance build a fresh player.
            mPlayer = null;
        }
    }
}
