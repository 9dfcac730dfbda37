// Stand-in for ExoPlayer 2.9's SimpleExoPlayer (library not served). It decodes and shows nothing: it keeps
// the playlist position and play/repeat settings and reports the states a real player would pass through
// (buffering and ready on prepare, a new window on a seek to another one, idle on stop) to its listeners.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;

import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements Player {
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<AnalyticsListener> analyticsListeners = new CopyOnWriteArraySet<>();
    private MediaSource mediaSource;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;
    private int windowIndex;
    private long positionMs;
    private boolean released;

    SimpleExoPlayer() {
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void addAnalyticsListener(AnalyticsListener listener) {
        analyticsListeners.add(listener);
    }

    public void removeAnalyticsListener(AnalyticsListener listener) {
        analyticsListeners.remove(listener);
    }

    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        if (released) {
            return;
        }
        this.mediaSource = mediaSource;
        if (resetPosition) {
            windowIndex = 0;
            positionMs = 0;
        }
        setState(STATE_BUFFERING);
        setState(STATE_READY);
        if (windowIndex < windowCount()) {
            for (AnalyticsListener listener : analyticsListeners) {
                listener.onReadingStarted(eventTime());
            }
        }
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            notifyState();
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public void seekTo(long positionMs) {
        seekTo(windowIndex, positionMs);
    }

    public void seekTo(int windowIndex, long positionMs) {
        for (AnalyticsListener listener : analyticsListeners) {
            listener.onSeekStarted(eventTime());
        }
        this.positionMs = positionMs < 0 ? 0 : positionMs;
        if (windowIndex != this.windowIndex) {
            for (AnalyticsListener listener : analyticsListeners) {
                listener.onMediaPeriodReleased(eventTime());
            }
            this.windowIndex = windowIndex;
            if (playbackState != STATE_IDLE && windowIndex < windowCount()) {
                for (AnalyticsListener listener : analyticsListeners) {
                    listener.onReadingStarted(eventTime());
                }
            }
        }
    }

    public void stop() {
        setState(STATE_IDLE);
    }

    public void release() {
        stop();
        released = true;
        mediaSource = null;
        listeners.clear();
        analyticsListeners.clear();
    }

    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    public long getDuration() {
        return -9223372036854775807L;
    }

    public long getCurrentPosition() {
        return positionMs;
    }

    public long getBufferedPosition() {
        return positionMs;
    }

    public boolean isPlaying() {
        return playWhenReady && playbackState == STATE_READY;
    }

    private int windowCount() {
        return mediaSource instanceof ConcatenatingMediaSource ? ((ConcatenatingMediaSource) mediaSource).getSize() : (mediaSource == null ? 0 : 1);
    }

    private AnalyticsListener.EventTime eventTime() {
        return new AnalyticsListener.EventTime(System.currentTimeMillis(), windowIndex,
                positionMs);
    }

    private void setState(int state) {
        if (playbackState != state) {
            playbackState = state;
            notifyState();
        }
    }

    private void notifyState() {
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }
}
