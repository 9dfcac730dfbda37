/*
 * Single no-argument callback, notifyUpdate, with no result to return.
 */
package com.lordalia.xiaoy.listener;

/**
 * 通知界面更新的接口
 */
public interface UpdateListener {
    void notifyUpdate();
}
