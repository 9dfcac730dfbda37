// Stand-in for ExoPlayer 2.9's AnalyticsListener (library not served): the events the stand-in player reports.
package com.google.android.exoplayer2.analytics;

public interface AnalyticsListener {

    final class EventTime {
        public final long realtimeMs;
        /** Window index of the event. */
        public final int windowIndex;
        public final long currentPlaybackPositionMs;

        public EventTime(long realtimeMs, int windowIndex, long currentPlaybackPositionMs) {
            this.realtimeMs = realtimeMs;
            this.windowIndex = windowIndex;
            this.currentPlaybackPositionMs = currentPlaybackPositionMs;
        }
    }

    default void onSeekStarted(EventTime eventTime) {
    }

    default void onMediaPeriodReleased(EventTime eventTime) {
    }

    default void onReadingStarted(EventTime eventTime) {
    }
}
