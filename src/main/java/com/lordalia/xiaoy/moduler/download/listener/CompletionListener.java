/*
 * One callback run after a download finishes; GameCompletionListener and XiaoYCompletionListener
 * implement it.
 */
package com.lordalia.xiaoy.moduler.download.listener;

public interface CompletionListener {
    void onCompleted();
}
