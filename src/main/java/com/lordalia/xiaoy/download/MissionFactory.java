/*
 * Static builders that create mission objects bound to the application context. Neither method
 * registers the mission; callers hand the result to MissionController.addMission, which stores and
 * starts it.
 */
package com.lordalia.xiaoy.download;

import com.lordalia.xiaoy.XiaoYApplication;

public class MissionFactory {

    /**
     * 创建游戏任务
     */
    public static ABSMission createApkMission(String url, String name, String englishName, String icon, String iconExtend, String packageName, String versionName, int versionCode, long fileSize, String operate,
                                              String operateId, String operatePicUrl, String dataPakage_name, String dataPakage_decompressionDir,
                                              String dataPakage_url) {
        ABSMission mission =
                new ApkGameMission(XiaoYApplication.get(), url, name, englishName, icon, iconExtend, packageName, versionName, versionCode, fileSize, operate, operateId, operatePicUrl, dataPakage_name, dataPakage_decompressionDir, dataPakage_url);
        return mission;
    }

    /**
     * The update mission always gets a version code of 0.
     */
    public static ABSMission createXYUpdateMission(String url, String versionName) {
        return new XYUpdateMission(XiaoYApplication.get(), url, versionName, 0);
    }
}
