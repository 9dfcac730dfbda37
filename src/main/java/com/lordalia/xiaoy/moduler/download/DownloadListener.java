package com.lordalia.xiaoy.moduler.download;

import android.os.Message;

/**
 * Callbacks of one download task. Message.what carries the error code (65545 network, 65553
 * storage missing, 65554 lack of space).
 */
public interface DownloadListener {

    void onStart();

    void onProgress(int progress, int speed);

    void onFinish();

    void onMessage(Message msg);

    void onPause();

    void onResume();

    void onCancel();

    void onWaiting();
}
