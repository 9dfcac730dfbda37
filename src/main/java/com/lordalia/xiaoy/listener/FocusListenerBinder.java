/*
 * Declares one no-argument, no-result method, setFocusListener, for implementers to run.
 */
package com.lordalia.xiaoy.listener;

public interface FocusListenerBinder {
    void setFocusListener();
}
