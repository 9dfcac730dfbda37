/*
 * Moves a finished game apk to its final place, records it in the provider and installs it.
 * onCompleted acts at most once per instance. It deletes any file already at the destination from
 * FileUtils.getDownloadedFile and renames the downloaded file there. Only if the rename works does
 * it update the row, install the apk and load it into ApkManager.
 */
package com.lordalia.xiaoy.moduler.download.task;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.mgr.ApkManager;
import com.lordalia.xiaoy.moduler.Utils.FileUtils;
import com.lordalia.xiaoy.moduler.Utils.PackageUtils;
import com.lordalia.xiaoy.moduler.download.listener.CompletionListener;
import com.xy51.libcommon.entity.res.ResourceType;
import com.xy51.libcommon.util.PreferenceHelper;

import java.io.File;

public class GameCompletionListener implements CompletionListener {
    private String gameName;
    private String fileName;
    private String filePath;
    private Uri uri;
    private Context context;
    private String packageName;
    private boolean completed = false;

    public GameCompletionListener(String gameName, String fileName, String filePath, Uri uri,
                                      Context context, String packageName) {
        this.gameName = gameName;
        this.fileName = fileName;
        this.filePath = filePath;
        this.uri = uri;
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public void onCompleted() {
        if (completed)
            return;
        DebugLog.info("onDownloadCompleted");
        PreferenceHelper.getInstance(XiaoYApplication.get())
                .getBoolean("state_auto_delete_game", true);
        File oldFile = FileUtils.getDownloadedFile(gameName, ResourceType.GAME.getId(), fileName);
        if (oldFile.exists()) {
            oldFile.delete();
        }
        File apkFile = new File(filePath);
        // renameTo reports failure by returning false rather than throwing; then the row is left
        // as it was and nothing is installed.
        boolean status = apkFile.renameTo(oldFile);
        if (status) {
            filePath = oldFile.getAbsolutePath();
            if (FileUtils.isDefaultInAppFiles(context)) {
                FileUtils.cleanStrayFiles(context, oldFile);
            }
            ContentValues values = new ContentValues();
            values.put("PATH", filePath);
            values.put("STATUS", 81);
            values.put("CONTROL", 60);
            // Stores the new path with STATUS 81 and CONTROL 60, which MessageCodes maps to 65544.
            context.getContentResolver().update(uri, values, null, null);
            // If packageName is already installed, the new apk goes through the signature check
            // first; otherwise it is installed directly.
            if (PackageUtils.isPackageInstalled(context, packageName)) {
                ApkManager.getInstance(context).checkSignatureAndInstall(context, filePath);
            } else {
                ApkManager.getInstance(context).installApk(context, filePath);
            }
            DebugLog.info("==============>>>> apkFile mPackageName = " + oldFile.length());
            // Computed from the new path and passed to loadApkFile along with the moved file.
            boolean isUsbPath = FileUtils.isUsbPath(filePath);
            ApkManager.getInstance(context).loadApkFile(oldFile, isUsbPath);
        }
        // Set even when the rename failed, so a second call does not try again.
        completed = true;
    }
}
