/*
 * Single-method callback with no arguments, called to signal that an update is needed.
 */
package com.lordalia.xiaoy.listener;

public interface NotifyStoreChangedListener {

    void notifyUpdate();
}
