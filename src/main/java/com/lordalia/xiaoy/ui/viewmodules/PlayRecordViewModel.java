/*
 * Forwards play-time records to static VideoCollector methods and keeps no observable state. The
 * lifecycle callbacks do nothing.
 */
package com.lordalia.xiaoy.ui.viewmodules;

import android.arch.lifecycle.Lifecycle;

import com.lordalia.xiaoy.domain.interactor.SimpleCase;
import com.xy51.libcommon.base.BaseViewModel;
import com.xy51.libcommon.util.VideoCollector;

import java.util.HashMap;

public class PlayRecordViewModel extends BaseViewModel {

    private HashMap<String, Long> playTimes = new HashMap<>();
    
    SimpleCase recordCase;
    
    /**
     * Adds a duration for the given game and content to VideoCollector's play-time totals.
     */
    public void recordPlay(String gameId, String contentId, long duration) {
        VideoCollector.addPlayDuration(gameId, contentId, duration);
    }

    /**
     * Passes content id, type, duration and count unchanged to VideoCollector.recordStartPlayTime.
     */
    public void recordPlayWithCount(String contentId, String type, long duration, int count) {
        VideoCollector.recordStartPlayTime(contentId, type, duration, count);
    }

    @Override
    public void onCreate(android.arch.lifecycle.LifecycleOwner owner) {
        
    }

    @Override
    public void onDestroy(android.arch.lifecycle.LifecycleOwner owner) {
        
    }

    @Override
    public void onLifecycleChanged(android.arch.lifecycle.LifecycleOwner owner, Lifecycle.Event event) {

    }
}
