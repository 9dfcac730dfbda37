/*
 * Callbacks that a download mission sends to its listeners as its state changes. The integer
 * constants are error codes, carried in the what field of the Message passed to onMissionError.
 */
package com.lordalia.xiaoy.download;

import android.os.Message;

/**
 * description ：下载任务监听
 */

public interface IMissionObserver {

    int DEVICE_NOT_FOUND = 0x10011;
    int NET_ERROR = 0x10009;
    int LACK_MEMORY = 0x10012;
    int YPK_NO_EXTERNAL_STORAGE = 0x10013;

    void startMission();

    void deliveryProgress(int percent, int speed);

    void finishMission();

    void onMissionError(Message msg);

    void cancelMission();

    void pauseMission();

    void resumeMission();

    void waitingMission();
}
