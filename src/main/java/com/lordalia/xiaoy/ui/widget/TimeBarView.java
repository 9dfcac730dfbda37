/*
 * Adapts a SeekBar to the ExoPlayer TimeBar interface so a player control view can drive and read
 * it. The player pushes the position and duration in milliseconds, and both are copied into the
 * bar once the duration is positive. Each user change in progress is reported to every registered
 * scrub listener as a full start, move and stop sequence at that position.
 */
package com.lordalia.xiaoy.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.google.android.exoplayer2.ui.TimeBar;

import java.util.concurrent.CopyOnWriteArraySet;

public class TimeBarView extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener, TimeBar {

    /**
     * A set, so adding the same listener twice has no effect, and iteration reads a snapshot, so
     * listeners may be added during a callback.
     */
    private final CopyOnWriteArraySet<TimeBar.OnScrubListener> listeners;
    /**
     * Both values are kept so that either setter can redraw the bar using the other's latest
     * value.
     */
    long position = 0;
    long duration = 0;

    public TimeBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listeners = new CopyOnWriteArraySet<>();
        setOnSeekBarChangeListener(this);
    }

    @Override
    public void addListener(TimeBar.OnScrubListener listener) {
        listeners.add(listener);
    }


    @Override
    public void setPosition(long position) {
        this.position = position;
        updateProgressBar();
    }

    @Override
    public void setBufferedPosition(long bufferedPosition) {
    }


    @Override
    public void setDuration(long duration) {
        this.duration = duration;
        updateProgressBar();
    }

    @Override
    public void setAdGroupTimesMs(long[] adGroupTimesMs, boolean[] playedAdGroups, int Count) {
    }

    public void setKeyTimeIncrement(long keyTimeIncrement) {
    }

    public void setKeyCountIncrement(int keyCountIncrement) {
    }


    /**
     * Nothing is drawn until the duration is known. For example, position 30000 and duration
     * 120000 set progress 30000 on max 120000, which fills a quarter of the bar.
     */
    private void updateProgressBar() {
        if (duration > 0) {
            setProgress((int) position);
            setMax((int) duration);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set by updateProgressBar arrives with fromUser false, so the player's own
        // updates are not echoed back as seeks.
        if (fromUser) {
            for (TimeBar.OnScrubListener listener : listeners) {
                // Gets the scrub position, e.g. progress 8000 gives 8000.
                listener.onScrubStart(this, progress);
                listener.onScrubMove(this, progress);
                listener.onScrubStop(this, progress, false);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Scrubbing is fully reported from onProgressChanged, so touch start and stop add no events.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
