/*
 * Provides client-side helpers that add, pause, resume and remove download rows through the
 * content resolver. Adding runs a chain of checks in addDownloadInternal: a.c(), the row count,
 * the storage type, the cache file, and an existing row for the same URL, path or self-update
 * type. Each check can end the call with a toast and a null result; only after all of them is a
 * new row inserted. Pause, resume and remove never delete rows themselves; they write a CONTROL
 * value onto a row URI, and removal runs on a background thread.
 */
package com.lordalia.xiaoy.provider;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.StoragePaths;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.mgr.ManagedItemStatus;
import com.lordalia.xiaoy.mgr.download.DownloadStorage;
import com.lordalia.xiaoy.mgr.download.StopRequestException;
import com.lordalia.xiaoy.res.ResourceType;
import com.lordalia.xiaoy.utils.StorageManager;
import com.lordalia.xiaoy.utils.ToastHelper;

import java.io.File;
import java.util.Date;
import java.util.List;

public class DownloadActions {
   /**
    * Used as the log tag by RemoveTaskRunnable.
    */
   public static final String TAG = DownloadActions.class.getSimpleName();

    public static Cursor queryUri(Context context, Uri uri, String[] projection) {
        return context.getContentResolver().query(uri, projection, null, null, null);
    }

    public static Cursor queryUriWithSelection(Context context, Uri uri,  String[] projection, String selection, String[] selectionArgs) {
        return context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
    }

    /**
     * Regular downloads pass no upgrade value, so they are subject to the 20-row limit and the
     * duplicate refusal.
     */
    public static Uri addDownload(Context context, String url, int componentId, Long resourceTypeId, String name, String enName, String iconUrl, String iconUrlExtend, String packageName, String versionName) {
        return addDownloadInternal(context, url, componentId, resourceTypeId, name, enName, iconUrl, iconUrlExtend, packageName, versionName, null);
    }

    /**
     * Synchronized so that the count check, duplicate check and insert of one call do not
     * interleave with another add. Returns the new row's URI, or null when the add is refused. An
     * upgrade value of "com.lordalia.xiaoy" selects the self-update path.
     */
    private static synchronized Uri addDownloadInternal(Context context, String url, int componentId, Long resourceTypeId, String name, String enName, String iconUrl, String iconUrlExtend, String packageName, String versionName, String upgrade) {
        Uri resultUri = null;
        XYApp app = XYApp.getInstance();
        // When a.c() returns false, nothing is queried or inserted, and null is returned after the
        // net_connect_failed toast.
        if (!android.support.v4.app.a.c()) {
            ToastHelper.getInstance(app).showToast(R.string.net_connect_failed, Toast.LENGTH_SHORT);
        } else {
            Cursor cursor;
            if (!"com.lordalia.xiaoy".equals(upgrade)) {
                //判断当前下载数量是否已经达到上限
                int downloadingCount = 0;
                // Counts every row under allDownloads, whatever its status or component.
                cursor = context.getContentResolver().query(DownloadUris.getAllDownloadsUri(), new String[]{"_ID"}, null, null, null);
                if (cursor!=null){
                    downloadingCount = cursor.getCount();
                    cursor.close();
                }
                // At 20 rows or more the add is refused; the self-update path skips this limit.
                if ((downloadingCount >= 20)){
                    ToastHelper.getInstance(context).showToast(R.string.downloading_size_max_limit, Toast.LENGTH_SHORT);
                    return null;
                }
            }
            // YPK resources are refused when StorageManager reports internal storage.
            if ((ResourceType.YPK.value == resourceTypeId) && (StorageManager.isInternalStorage(context))) {
                ToastHelper.getInstance(context).showToast(R.string.download_ypk_need_sdcard, Toast.LENGTH_SHORT);
            } else {
                //检测存储空间是否足够
                if (-1L > 0L) {
                    long requiredSpace = -1L;
                    try {
                        if (ResourceType.YPK.value == resourceTypeId) {
                            requiredSpace = -2L;
                        }
                        DownloadStorage.getInstance().checkSpace(StoragePaths.rootPath, requiredSpace);
                    } catch (StopRequestException stopRequestException) {
                        if (stopRequestException.statusCode == 104) {
                            ToastHelper.getInstance(context).showToast(R.string.storage_insufficient, Toast.LENGTH_SHORT);
                            context.sendBroadcast(new Intent("space_no_enough"));
                        } else if (stopRequestException.statusCode == 506) {
                            ToastHelper.getInstance(context).showToast(R.string.device_not_found, Toast.LENGTH_SHORT);
                        }
                        return null;
                    }
                }

                //创建本地缓存文件
                File cacheFile = null;
                // Arcade games are named by enName when it is non-empty; all other cases use name.
                if ((!TextUtils.isEmpty(enName)) && (resourceTypeId == ResourceType.ARCADEGAME.value)) {
                    cacheFile = StorageManager.getDownloadingTempFile(url, resourceTypeId, enName);
                } else {
                    cacheFile = StorageManager.getDownloadingTempFile(url, resourceTypeId, name);
                }
                // With no cache file, the toast shown depends on whether an external path is set
                // and is more than just the separator.
                if (cacheFile == null) {
                    if ((!TextUtils.isEmpty(StorageManager.getExternalPath())) && (!StorageManager.getExternalPath().equals(File.separator)))
                        ToastHelper.getInstance(context).showToast(R.string.download_params_error, Toast.LENGTH_SHORT);
                    else
                        ToastHelper.getInstance(context).showToast(R.string.no_sdcard, Toast.LENGTH_SHORT);
                } else {
                    String filePathValue = cacheFile.getAbsolutePath();
                    String[] projection = {"_ID", "STATUS", "CONTROL", "PATH"};
                    String selection;
                    String[] selectionArgs;
                    // The self-update type matches any existing row of that type regardless of
                    // URL; other types match on the same URL or the same target path.
                    if (resourceTypeId == ResourceType.XIAOY.value) {
                        selection = "RESOURCE_TYPE_ID=?";
                        selectionArgs = new String[]{String.valueOf(ResourceType.XIAOY.value)};
                    } else {
                        selection = "URL=? OR PATH =?";
                        selectionArgs = new String[]{url, filePathValue};
                    }
                    Uri cacheUri = DownloadUris.getDownloadUri(componentId);
                    cursor = context.getContentResolver().query(cacheUri, projection, selection, selectionArgs, null);
                    //检查是否重复建立链接
                    if (cursor != null) {
                        // Only the first matching row is examined.
                        if (cursor.moveToNext()) {
                            String filePath = cursor.getString(cursor.getColumnIndex("PATH"));
                            String tmpComponentId = cursor.getString(cursor.getColumnIndex("_ID"));
                            String itemUri = Uri.withAppendedPath(DownloadUris.getDownloadUri(componentId), tmpComponentId).toString();
                            // If the old file still exists, a regular add is refused as already
                            // added.
                            if (new File(filePath).exists()) {
                                if (!"com.lordalia.xiaoy".equals(upgrade)) {
                                    cursor.close();
                                    ToastHelper.getInstance(context).showToast(R.string.download_added, Toast.LENGTH_SHORT);
                                    return null;
                                }

                                int tmpControl = cursor.getInt(cursor.getColumnIndex("CONTROL"));
                                ManagedItemStatus status = ManagedItemStatus.fromCode(cursor.getInt(cursor.getColumnIndex("STATUS")), tmpControl);
                                // A self-update over an existing file replaces the old row only
                                // when that row is in the error, paused, waiting, retry or unknown
                                // state; any other state refuses the add.
                                if ((status != ManagedItemStatus.DOWNLOADERROR) && (status != ManagedItemStatus.PAUSED) && (status != ManagedItemStatus.WAITING) && (status != ManagedItemStatus.RETRY) && (status != ManagedItemStatus.UNKNOWN)) {
                                    cursor.close();
                                    return null;
                                }
                                // The old row is marked with CONTROL 63 before the new insert; a
                                // row whose file is gone is marked the same way in the else
                                // branch.
                                removeTask(context, itemUri);
                            } else removeTask(context, itemUri);
                        }
                        cursor.close();
                    }
                    // Deleting any file at the target path means the new row begins with no
                    // partial data on disk.
                    if(cacheFile.exists()) cacheFile.delete();

                    // Takes the text after "?gameId=", e.g. ".../get?gameId=42" gives "42";
                    // without the marker indexOf returns -1, so the value starts at index 7 of the
                    // URL.
                    int beginIndex = url.indexOf("?gameId=") +8;
                    String gameId = url.substring(beginIndex);
                    ContentValues values = new ContentValues();
                    values.put("URL", url);
                    values.put("GAME_ID", gameId);
                    values.put("PATH", filePathValue);
                    values.put("NAME", name);
                    values.put("EN_NAME", enName);
                    values.put("ICON_URL", iconUrl);
                    values.put("ICON_URL_EXTEND", iconUrlExtend);
                    // New rows start with STATUS 73 and VERSION_CODE 0.
                    values.put("STATUS", Integer.valueOf(73));
                    values.put("PACKAGE_NAME", packageName);
                    values.put("RESOURCE_TYPE_ID", resourceTypeId);
                    values.put("COMPONENT_ID", Integer.valueOf(componentId));
                    values.put("VERSION_CODE", Integer.valueOf(0));
                    values.put("VERSION_NAME", versionName);
                    values.put("CREATED_DATE", Long.valueOf(new Date().getTime()));
                    // IS_UPGRADE is stored only for a non-blank upgrade value.
                    if ((upgrade != null) && (!"".equals(upgrade.trim()))) {
                        values.put("IS_UPGRADE", upgrade);
                    }
                    // The provider's insert result is returned as is.
                    resultUri = context.getContentResolver().insert(cacheUri, values);
                }
            }
        }
        return resultUri;
    }

    private static void removeTask(Context context, String path) {
        // An empty URI string is ignored; otherwise CONTROL 63 is written to that row, the same
        // value RemoveTaskRunnable writes.
        if (!TextUtils.isEmpty(path)) {
            ContentValues values = new ContentValues();
            values.put("CONTROL", Integer.valueOf(63));
            context.getContentResolver().update(Uri.parse(path.toString()), values, null, null);
        }
    }

    public static void addXiaoyDownload(Context context, String url, String versionName) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Self-update rows use the current time in milliseconds as both names, component 1503 and
        // the self-update upgrade value, and the resulting URI is dropped.
        addDownloadInternal(context, url, 1503, ResourceType.XIAOY.value, timestamp, timestamp, "", "", "com.lordalia.xiaoy", versionName, "com.lordalia.xiaoy");
    }

    /**
     * With show set, a non-cancelable indeterminate dialog stays up until RemoveTaskRunnable
     * dismisses it after its update, whether that update succeeds or not.
     */
    public static void removeTasksWithDialog(Context context, boolean show, String... uris) {
        ProgressDialog dialog = null;
        if (show) {
            dialog = new ProgressDialog(context);
            dialog.setMessage("执行中,请稍候...");
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();
        }
        new Thread(new RemoveTaskRunnable(dialog, uris, context)).start();
    }

    public static void pauseTasks(Context context, String... path) {
        StringBuffer buffer = new StringBuffer();
        // The loop runs for i = 0 only, so the URI in path[0] is written as is; at least one path
        // is needed or path[0] throws, and further arguments are not read.
        for (int i = 0; i <= 0; i++) {
            if (buffer.length() == 0) {
                buffer.append(path[0]);
            } else {
                List<String> pathSegments = Uri.parse(path[0]).getPathSegments();
                if (pathSegments.size() >= 3) {
                    buffer.append(",").append(pathSegments.get(2));
                }
            }
        }
        ContentValues values = new ContentValues();
        // Pause writes CONTROL 61.
        values.put("CONTROL", Integer.valueOf(61));
        context.getContentResolver().update(Uri.parse(buffer.toString()), values, null, null);
    }

    public static void resumeTasks(Context context, String... path) {
        // Resume is guarded by the same a.c() check as adding and shows net_connect_failed when it
        // returns false.
        if (android.support.v4.app.a.c()) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i <= 0; i++) {
                if (buffer.length() == 0) {
                    buffer.append(path[0]);
                } else {
                    List<String> pathSegments = Uri.parse(path[0]).getPathSegments();
                    if (pathSegments.size() >= 3) {
                        buffer.append(",").append(pathSegments.get(2));
                    }
                }
            }
            ContentValues values = new ContentValues();
            values.put("CONTROL", Integer.valueOf(62));
            // Resume writes CONTROL 62 and clears RETRY_COUNT, so the retry count starts again
            // from 0.
            values.put("RETRY_COUNT", Integer.valueOf(0));
            context.getContentResolver().update(Uri.parse(buffer.toString()), values, null, null);
        } else {
            ToastHelper.getInstance(context).showToast(R.string.net_connect_failed, Toast.LENGTH_SHORT);
        }
    }

    public static void removeTasks(Context context, String... urlPath) {
        // Always shows the progress dialog.
        removeTasksWithDialog(context, true, urlPath);
    }
}
