/*
 * Creates and manages rows in the download provider and reports failures as toasts and as integer
 * codes on the Handler passed in. start checks the network, the number of active downloads and,
 * for a positive length, free space under AppConstants.basePath. Only after these checks does it
 * create a row and return its Uri; any failed check returns null. The other methods take an
 * existing row's Uri and pause, remove or resume it, and finishTask checks space first.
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

public class DownloadController {

    private Handler handler;

    public DownloadController(Handler handler) {
        this.handler = handler;
    }

    public Uri start(Context context, String gameName, int componentId, long resourceId, String
            simpleName, String version, String digest, String packageName,
                     String directory, String referer, String description,
                     int type, Date endTime, long length, boolean isVisible,
                     String path, String mPackageName, String mName, String mUrl, String mCode, String mMessage) {
        if (!NetworkUtils.isNetworkAvailable()) {
            CustomToast.getInstance(context).showRes(R.string.net_connect_failed);
            handler.sendEmptyMessage(65537);
            return null;
        }
        int downloadingCount = ProviderHelper.getDownloadingCount(context);
        // At 20 or more active downloads a new one is refused with code 65538.
        if (downloadingCount >= 20) {
            CustomToast.getInstance(context).showRes(R.string.downloading_size_max_limit);
            handler.sendEmptyMessage(65538);
            return null;
        }
        if (length > 0) {
            String rootPath = AppConstants.basePath;
            try {
                DownloadStorage.getInstance().checkSpace(rootPath, length);
            } catch (StopRequestException ex) {
                // Status 104 posts the shortfall as a Long. For example, 500 MiB requested with
                // 4096-byte blocks and 25,600 free blocks (100 MiB) gives 400 MiB.
                if (ex.statusCode == 104) {
                    CustomToast.getInstance(context).showRes(R.string.storage_insufficient);
                    File root = new File(rootPath);
                    StatFs sf = new StatFs(root.getAbsolutePath());
                    long blockSize = sf.getBlockSize();
                    long availableBlocks = sf.getAvailableBlocks();
                    long leaveSize = length - blockSize * availableBlocks;
                    Message msg = handler.obtainMessage();
                    msg.what = 65540;
                    msg.obj = leaveSize;
                    handler.sendMessage(msg);
                } else if (ex.statusCode == 506) {
                    CustomToast.getInstance(context).showRes(R.string.device_not_found);
                }
                return null;
            }
        }
        Uri uri = ProviderHelper.createDownload(context, gameName, componentId, resourceId, simpleName, version,
                digest, packageName,
                directory, referer, description, type, endTime, length, isVisible, path, mPackageName, mName, mUrl, mCode, mMessage);
        return uri;
    }

    /**
     * Passes the row's Uri to pauseDownload as a one-element string array.
     */
    public void deleteTask(Context context, Uri uri) {
        ProviderHelper.pauseDownload(context, new String[]{uri.toString()});
    }

    public void removeTask(Context context, Uri uri) {
        ProviderHelper.removeDownloads(context, uri.toString());
    }

    /**
     * Resumes the row only if checkSpace passes for totalSize under downloadPath. Unlike start,
     * the check runs for any totalSize and shows no toast; a failure posts 65539 for status 506,
     * or 65540 with the shortfall for status 104.
     */
    public void finishTask(Context context, Uri uri, String downloadPath, long totalSize) {
        try {
            DownloadStorage.getInstance().checkSpace(downloadPath, totalSize);
            ProviderHelper.resumeDownloads(context, uri.toString());
        } catch (StopRequestException e) {
            e.printStackTrace();
            if (e.statusCode == 506) {
                handler.sendEmptyMessage(65539);
            } else if (e.statusCode == 104) {
                File root = new File(downloadPath);
                StatFs sf = new StatFs(root.getAbsolutePath());
                long blockSize = sf.getBlockSize();
                long availableBlocks = sf.getAvailableBlocks();
                long leaveSize = totalSize - blockSize * availableBlocks;
                Message msg = handler.obtainMessage();
                msg.what = 65540;
                msg.obj = leaveSize;
                handler.sendMessage(msg);
            }
        }
    }
}
