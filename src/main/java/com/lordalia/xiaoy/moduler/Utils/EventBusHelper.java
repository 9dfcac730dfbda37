package com.lordalia.xiaoy.moduler.Utils;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Registers screens with the default EventBus. A screen without @Subscribe methods has nothing to
 * receive, so it is simply left out.
 */
public class EventBusHelper {

    private static EventBusHelper instance;

    private final EventBus eventBus = EventBus.getDefault();

    public static synchronized EventBusHelper getInstance(Context context) {
        if (instance == null) {
            instance = new EventBusHelper();
        }
        return instance;
    }

    public void register(Object subscriber) {
        if (eventBus.isRegistered(subscriber)) {
            return;
        }
        try {
            eventBus.register(subscriber);
        } catch (EventBusException e) {
            // no @Subscribe methods
        }
    }

    /**
     * Registers again a screen that was unregistered while away.
     */
    public void attach(Object subscriber) {
        register(subscriber);
    }

    public void unregister(Object subscriber) {
        if (eventBus.isRegistered(subscriber)) {
            eventBus.unregister(subscriber);
        }
    }
}
