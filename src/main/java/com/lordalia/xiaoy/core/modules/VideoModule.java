package com.lordalia.xiaoy.core.modules;

import android.content.Context;

import com.lordalia.xiaoy.video.XMediaPlayer;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Gives the online video screens their media player.
 */
@dagger.Module
public class VideoModule {

    private final Context context;

    public VideoModule(Context context) {
        this.context = context;
    }

    @Provides
    @Singleton
    XMediaPlayer provideMediaPlayer() {
        return new XMediaPlayer(context);
    }
}
