/*
 * Static helpers that wrap their arguments into event objects from the libcommon eventbus package
 * and post them on greenrobot's default EventBus. Subscribers receive them without holding a
 * reference to the sender. Each method builds one new event per call and posts it immediately.
 */
package com.lordalia.xiaoy.revised.utils;

import android.view.View;

import com.xy51.libcommon.entity.eventbus.AlbumFocus;
import com.xy51.libcommon.entity.eventbus.ChooseFocusPos;
import com.xy51.libcommon.entity.eventbus.EventMassageFocus;
import com.xy51.libcommon.entity.eventbus.MessageEvent;
import com.xy51.libcommon.entity.eventbus.SpecifiedEntry;

import org.greenrobot.eventbus.EventBus;

public class EventPoster {

    public static void postMessage(String message) {
        EventBus.getDefault().post(new MessageEvent(message));
    }

    public static void postIntMessage(int range) {
        // The number travels as its decimal string with the second constructor argument set to
        // true, e.g. 5 is posted as "5".
        EventBus.getDefault().post(new MessageEvent(String.valueOf(range), true));
    }

    public static void postFocusEvent(int index, int finalFocusMode, String selectedItemName, String title, View focusView) {
        // The focused View itself is carried in the event, so subscribers get the live view
        // object.
        EventBus.getDefault().post(new EventMassageFocus(index, finalFocusMode, selectedItemName, title, focusView));
    }

    public static void postChooseFocusPos(int index) {
        EventBus.getDefault().post(new ChooseFocusPos(index));
    }

    public static void postAlbumFocus(View v, boolean hasFocus,String title,String cloudSsion,String albumPath){
        // All five arguments are passed through to AlbumFocus unchanged.
        EventBus.getDefault().post(new AlbumFocus( v,  hasFocus, title, cloudSsion, albumPath));
    }

    public static void postSpecifiedEntry(String path, String icon) {
        EventBus.getDefault().post(new SpecifiedEntry(path, icon));
    }
}
