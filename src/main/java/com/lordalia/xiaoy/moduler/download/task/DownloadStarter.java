/*
 * Creates a download row after checking the network and, for a positive size, free space under
 * AppConstants.basePath. On failure it shows a toast, posts a code to the handler given at
 * construction and returns null. On success it returns the new row's Uri. Unlike
 * DownloadController.start, it does not limit the number of active downloads.
 */
package com.lordalia.xiaoy.moduler.download.task;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.AppConstants;
import com.lordalia.xiaoy.mgr.download.StopRequestException;
import com.lordalia.xiaoy.mgr.download.DownloadStorage;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.lordalia.xiaoy.moduler.Utils.NetworkUtils;
import com.lordalia.xiaoy.moduler.provider.ProviderHelper;

import java.io.File;
import java.util.Date;

public class DownloadStarter {

    private Handler handler;

    public DownloadStarter(Handler handler) {
        this.handler = handler;
    }

    public Uri start(Context context, String gameName, int componentId, long resourceId, String
            simpleName, String version, String digest, String packageName,
                     String directory, String name, String url,
                     int type, Date endTime, long totalSize, boolean isVisible,
                     String path, String mPackageName, String mName, String mUrl, String mCode, String mMessage) {
        // No network posts 65537; AppUpdateDownloadTask's handler treats it as a failure and drops
        // or stops the task.
        if (!NetworkUtils.isNetworkAvailable()) {
            CustomToast.getInstance(context).showRes(R.string.net_connect_failed);
            handler.sendEmptyMessage(65537);
            return null;
        }
        // A non-positive size skips the space check; AppUpdateDownloadTask passes -1.
        if (totalSize > 0) {
            String rootPath = AppConstants.basePath;
            try {
                DownloadStorage.getInstance().checkSpace(rootPath, totalSize);
            } catch (StopRequestException ex) {
                // For status 104, msg.obj is totalSize minus the block size times the free blocks,
                // as a Long.
                if (ex.statusCode == 104) {
                    CustomToast.getInstance(context).showRes(R.string.storage_insufficient);
                    File root = new File(rootPath);
                    StatFs sf = new StatFs(root.getAbsolutePath());
                    long blockSize = sf.getBlockSize();
                    long availableBlocks = sf.getAvailableBlocks();
                    long lacking = totalSize - blockSize * availableBlocks;
                    Message msg = handler.obtainMessage();
                    msg.what = 65540;
                    msg.obj = lacking;
                    handler.sendMessage(msg);
                } else if (ex.statusCode == 506) {
                    CustomToast.getInstance(context).showRes(R.string.device_not_found);
                }
                return null;
            }
        }
        // Inserts the fixed package string after isVisible; every other argument passes through in
        // its original order.
        Uri uri = ProviderHelper.createDownload(context, gameName, componentId, resourceId, simpleName, version,
                digest, packageName, directory, name, url, type, endTime, totalSize, isVisible, "com.lordalia.xiaoy",
                path, mPackageName, mName, mUrl, mCode, mMessage);
        return uri;
    }
}
