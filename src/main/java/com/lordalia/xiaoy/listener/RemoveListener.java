/*
 * Single callback, handleRemove, which takes its argument as a plain Object.
 */
package com.lordalia.xiaoy.listener;

public interface RemoveListener {
    void handleRemove(Object  view);
}
