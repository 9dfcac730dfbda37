/*
 * Moves a finished app-update download to the destination FileUtils.getDownloadedFile gives for
 * the XIAOY resource type. If the rename works, it clears stray files and deletes matching
 * download rows. onCompleted acts at most once per instance, and completed is set even when the
 * rename fails.
 */
package com.lordalia.xiaoy.moduler.download.task;

import android.content.Context;
import android.net.Uri;

import com.lordalia.xiaoy.moduler.Utils.FileUtils;
import com.lordalia.xiaoy.moduler.download.listener.CompletionListener;
import com.lordalia.xiaoy.moduler.provider.DownloadUris;
import com.xy51.libcommon.entity.res.ResourceType;

import java.io.File;

public class XiaoYCompletionListener implements CompletionListener {

    private String gameName;
    private String fileName;
    private String filePath;
    private Uri uri;
    private Context context;
    private String packageName;
    private boolean completed = false;

    public XiaoYCompletionListener(String gameName, String fileName, String filePath, Uri uri,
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
        File oldFile = FileUtils.getDownloadedFile(gameName, ResourceType.XIAOY.getId(), fileName);
        if (oldFile.exists()) {
            oldFile.delete();
        }
        File apkFile = new File(filePath);
        boolean status = apkFile.renameTo(oldFile);
        if (status) {
            filePath = oldFile.getAbsolutePath();
            if (FileUtils.isDefaultInAppFiles(context)) {
                FileUtils.cleanStrayFiles(context, oldFile);
            }
            // Deletes through DownloadUris.allDownloadsUri instead of the stored uri, so every row
            // whose PACKAGE_NAME equals packageName is removed.
            context.getContentResolver().delete(DownloadUris.allDownloadsUri(), "PACKAGE_NAME=?",
                    new String[]{packageName});
        }
        completed = true;
    }
}
