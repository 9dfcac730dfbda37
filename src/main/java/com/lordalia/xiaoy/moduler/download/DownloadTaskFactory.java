package com.lordalia.xiaoy.moduler.download;

import com.lordalia.xiaoy.XiaoYApplication;

/**
 * Builds tasks without registering them; DownloadManager.addTask stores and starts them.
 */
public class DownloadTaskFactory {

    /**
     * A game download.
     */
    public static DownloadTask create(String url, String name, String enName, String icon, String iconExtend,
                                      String gameImage, String packageName, String versionName, int versionCode,
                                      long size, String operate, String operateId, String operatePicUrl,
                                      String dataPackageName, String dataPackageDir, String dataPackageUrl) {
        return new DownloadTaskInfo(XiaoYApplication.get(), url, name, enName, icon, iconExtend, gameImage,
                packageName, versionName, versionCode, size, operate, operateId, operatePicUrl,
                dataPackageName, dataPackageDir, dataPackageUrl);
    }

    /**
     * The download of this app's own update package.
     */
    public static DownloadTask createTask(String url, String versionName) {
        return new AppUpdateDownloadTask(XiaoYApplication.get(), url, versionName, 0);
    }
}
