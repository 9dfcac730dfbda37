/*
 * Client-side helpers that create download rows and change their state through the
 * ContentResolver, using DownloadUris so requests go to URIs under the authority MgmtDataProvider
 * matches. createDownload chooses a temp file location and scans existing rows that share the URL
 * or path, or the resource type for XIAOY resources. It cancels some of those rows, removes a
 * stale temp file and inserts the new row at the component URI. Pause, resume, cancel and remove
 * only write CONTROL via update (resume also resets RETRY_COUNT). They merge several row URIs into
 * one comma list, which the provider splits into _ID tests. Removal runs on a new thread behind an
 * optional progress dialog.
 */
package com.lordalia.xiaoy.moduler.provider;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.mgr.ManagedItemStatus;
import com.lordalia.xiaoy.moduler.Utils.FileUtils;
import com.lordalia.xiaoy.moduler.Utils.NetworkUtils;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.xy51.libcommon.util.PreferenceHelper;
import com.xy51.libcommon.entity.res.ResourceType;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * 下载内容提供者辅助类
 */

public class ProviderHelper {

    public static final String TAG = "c";


    /**
     * Same as the full overload with isUpgrade set to null, so no IS_UPGRADE column is written and
     * none of the package-specific cancellations run.
     */
    public static Uri createDownload(Context context, String url, int componentID, long resourceTypeId,
                                     String name, String nameEn, String icon, String iconExtend,
                                     String gameImage, String packageName, String versionName, int versionCode,
                                     Date createdDate, long totalBytes, boolean enabled,
                                     String operate, String operate_id, String operate_pic_url,
                                     String dataPakage_name, String dataPakage_decompressionDir, String dataPakage_url) {

        return createDownload(context, url, componentID, resourceTypeId, name, nameEn, icon, iconExtend, gameImage,
                packageName, versionName, versionCode, createdDate, totalBytes, enabled, null, operate, operate_id, operate_pic_url,
                dataPakage_name, dataPakage_decompressionDir, dataPakage_url);
    }


    /**
     * Synchronized on the ProviderHelper class, so within this process one call's duplicate scan
     * and insert finish before another createDownload call enters.
     */
    public synchronized static Uri createDownload(Context context, String url, int componentID, long resourceTypeId,
                                                  String name, String nameEn, String icon, String iconExtend,
                                                  String gameImage, String packageName, String versionName, int versionCode,
                                                  Date createdDate, long totalBytes, boolean enabled, String isUpgrade,
                                                  String operate, String operate_id, String operate_pic_url,
                                                  String dataPakage_name, String dataPakage_decompressionDir, String dataPakage_url) {
        File tempFile;
        // The storage root is looked up by package name. It is used only when it is non-empty and
        // the directory exists and is writable; otherwise FileUtils chooses the location itself.
        String rootPath = PreferenceHelper.getInstance(XiaoYApplication.get()).getString(packageName, null);
        DebugLog.download("ProviderHelper rootPath = " + rootPath);
        boolean havePermission = false;
        if (!TextUtils.isEmpty(rootPath)) {
            File file = new File(rootPath);
            if (file.exists() && file.canWrite()) {
                havePermission = true;
            }
        }
        if (havePermission) {
            // For example, root /storage/sd1 gives /storage/sd1/xiaoy/temp, which is created if it
            // is missing.
            String downloadDirPath = rootPath + File.separator + "xiaoy" + File.separator + "temp";
            File downloadDir = new File(downloadDirPath);
            if (!downloadDir.exists()) {
                downloadDir.mkdirs();
            }
            tempFile = FileUtils.getDownloadingTempFile(downloadDir, url, resourceTypeId, name);
        } else {
            tempFile = FileUtils.getDownloadingTempFile(url, resourceTypeId, name);
        }
        // Without a temp file no row is inserted. The toast reports a parameter error when a
        // default location is set and is not just the separator; otherwise it reports a missing SD
        // card.
        if (tempFile == null) {
            if (!TextUtils.isEmpty(FileUtils.getDefaultLocation()) && !FileUtils.getDefaultLocation().equals(File.separator)) {
                CustomToast.getInstance(context).showRes(R.string.download_params_error);
            } else {
                CustomToast.getInstance(context).showRes(R.string.no_sdcard);
            }
            return null;
        }

        String downLoadPath = tempFile.getAbsolutePath();
        String dataPakage_decompressionDir_absFile = "";

        // Data packages live under the default_location preference plus
        // dataPakage_decompressionDir. This branch runs only when both that directory and the
        // package URL are non-empty.
        if (!TextUtils.isEmpty(dataPakage_decompressionDir) && !TextUtils.isEmpty(dataPakage_url)) {

            final String downLoadDir = PreferenceHelper.getInstance(context).getString("default_location", null);
            String dataPakage_decompressionDir_dir = String.format("%s/%s", downLoadDir, dataPakage_decompressionDir);
            File dataPakage_decompressionFileTmp = new File(String.format("%s/%s", dataPakage_decompressionDir_dir, dataPakage_name));
            // An existing file whose path ends in obb or iso is reused: its own path is recorded
            // and nothing is deleted.
            if (dataPakage_decompressionFileTmp.exists() && (dataPakage_decompressionFileTmp.getAbsolutePath().endsWith("obb") || dataPakage_decompressionFileTmp.getAbsolutePath().endsWith("iso"))) {
                DebugLog.info("this datapackage download complete :" + dataPakage_decompressionFileTmp.getAbsolutePath());
                dataPakage_decompressionDir_absFile = dataPakage_decompressionFileTmp.getAbsolutePath();
            } else {
                File dataPakage_decompressionDir_Files = new File(dataPakage_decompressionDir_dir);
                if (!dataPakage_decompressionDir_Files.exists()) {
                    dataPakage_decompressionDir_Files.mkdirs();
                }

                // Otherwise the record points at the package name plus .tmp in that directory, and
                // any file already at that path is deleted first.
                File dataPakage_decompressionFile = new File(dataPakage_decompressionDir_Files, String.format("%s.tmp", dataPakage_name));
                dataPakage_decompressionDir_absFile = dataPakage_decompressionFile.getAbsolutePath();


                if (dataPakage_decompressionFile.canWrite()) {
                    DebugLog.info("ProviderHelper.download package file save path=" + downLoadPath + " canWrite=" + dataPakage_decompressionFile.canWrite());
                }

                dataPakage_decompressionFile.delete();
            }
        }

        if (!TextUtils.isEmpty(dataPakage_decompressionDir) && !TextUtils.isEmpty(dataPakage_url)) {
            DebugLog.info("ProviderHelper.download tempFile dataPakage_decompressionDir=" + dataPakage_decompressionDir + "  ~~~~  dataPakage_url=" + dataPakage_url);
        }

        DebugLog.download("ProviderHelper.download tempFile save path=" + downLoadPath + " canWrite=" + tempFile.canWrite());

        String[] projection = new String[]{"_ID", "STATUS", "CONTROL", "PATH"};
        String selection;
        String[] selectionArgs;
        // XIAOY resources match any existing row of that resource type; other resources match rows
        // with the same URL or the same temp path.
        if (resourceTypeId == ResourceType.XIAOY.getId()) {
            selection = "RESOURCE_TYPE_ID=?";
            selectionArgs = new String[]{String.valueOf(ResourceType.XIAOY.getId())};
        } else {
            selection = "URL=?" +
                    " OR PATH =?";
            selectionArgs = new String[]{url, downLoadPath};
        }

        // Because a selection is given, the provider does not use this URI's component id, so the
        // scan covers rows of every component.
        Uri uri = DownloadUris.downloadUri(componentID);
        Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String InsidePath = cursor.getString(cursor.getColumnIndex("PATH"));
                String _ID = cursor.getString(cursor.getColumnIndex("_ID"));

                // Rebuilt for each row as allDownloads/<componentID>/<_ID>. The provider updates
                // such a URI by _ID alone, so the component part need not match the row's own
                // component.
                uri = Uri.withAppendedPath(DownloadUris.downloadUri(componentID), _ID);

                File tFolder = new File(InsidePath);
                // A row whose PATH file no longer exists is cancelled, and the scan stops, leaving
                // later rows unchecked.
                if (!tFolder.exists()) {
                    cancelDownload(context, uri.toString());
                    break;
                }
                // For these three package names, a row in DOWNLOADERROR, PAUSED, WAITING, RETRY or
                // UNKNOWN state is cancelled and the scan stops.
                if ("com.lordalia.xiaoy".equals(isUpgrade) || "com.privarex.emulator.fc".equals(isUpgrade) || "com.privarex.emulator.arcade".equals(isUpgrade)) {
                    int CONTROL = cursor.getInt(cursor.getColumnIndex("CONTROL"));
                    int STATUS = cursor.getInt(cursor.getColumnIndex("STATUS"));
                    ManagedItemStatus gStatus = ManagedItemStatus.resolve(STATUS, CONTROL);
                    if (gStatus == ManagedItemStatus.DOWNLOADERROR || gStatus == ManagedItemStatus.PAUSED || gStatus == ManagedItemStatus.WAITING ||
                            gStatus == ManagedItemStatus.RETRY || gStatus == ManagedItemStatus.UNKNOWN) {
                        DebugLog.warn("ProviderHelper.download xiaoY downlaod exception readd uri:" + uri);
                        cancelDownload(context, uri.toString());
                        break;
                    }
                }
                DebugLog.download("ProviderHelper.download this item has inserted or file exist! url is " + url);
                // For com.lordalia.xiaoy every matching row that reaches this point is cancelled.
                // For other isUpgrade values the row is left as it is, and a new row is still
                // inserted below.
                if ("com.lordalia.xiaoy".equals(isUpgrade)) {
                    DebugLog.download("ProviderHelper.download xiaoy download_added ");
                    cancelDownload(context, uri.toString());
                }
            }
            cursor.close();
        }
        // A file already at the new temp path is deleted before the row is inserted.
        if (tempFile.exists()) {
            DebugLog.warn("ProviderHelper.download File exists or has been write. file path is " + tempFile);
            tempFile.delete();
        }
        // The game id is the text after ?gameId= up to the next &, e.g. .../d?gameId=42&v=1 gives
        // 42.
        String gameId = url.substring(url.indexOf("?gameId=") + 8);
        if (gameId.contains("&")) {
            gameId = gameId.split("&")[0];
        }
        DebugLog.debug("ProviderHelper.download gameId=" + gameId);
        ContentValues values = new ContentValues();
        values.put("URL", url);	//资源存放的地址
        values.put("GAME_ID", gameId);
        values.put("PATH", downLoadPath);	//游戏存放的地址
        values.put("NAME", name); //游戏的名字
        values.put("EN_NAME", nameEn); //游戏的英文名字
        values.put("ICON_URL", icon);
        values.put("ICON_URL_EXTEND", iconExtend);
        values.put("GAME_IMAGE", gameImage);
        values.put("STATUS", Integer.valueOf(73));
        values.put("PACKAGE_NAME", packageName);	//游戏的包名
        values.put("RESOURCE_TYPE_ID", resourceTypeId);
        values.put("COMPONENT_ID", componentID);
        values.put("VERSION_CODE", Integer.valueOf(versionCode));
        values.put("VERSION_NAME", versionName);
        values.put("OPERATE", operate);
        values.put("OPERATE_ID", operate_id);
        values.put("OPERATE_PIC_URL", operate_pic_url);
        values.put("TOTAL_BYTES", totalBytes);
        values.put("DATA_PAKAGE_NAME", dataPakage_name);
        values.put("DATA_PAKAGE_DECOMPRESSION_DIR", dataPakage_decompressionDir_absFile);
        values.put("DATA_PAKAGE_URL", dataPakage_url);
        // A null createdDate falls back to the current time in milliseconds.
        values.put("CREATED_DATE", createdDate != null ? createdDate.getTime() : System.currentTimeMillis());
        // IS_UPGRADE is written only when the value is non-blank.
        if (isUpgrade != null && !"".equals(isUpgrade.trim())) {
            values.put("IS_UPGRADE", isUpgrade);
        }
        // A disabled download is stored with CONTROL 61, the same value pauseDownload writes.
        if (!enabled) {
            values.put("CONTROL", 61);	//下载控制状态
        }
        // The component URI is the only shape the provider inserts at. The result is that URI plus
        // the new row id, or null when no row was created.
        Uri insertUri = context.getContentResolver().insert(DownloadUris.downloadUri(componentID), values);
        // Set even when the insert returned null.
        XiaoYApplication.needRefreshMineFragment = true;
        return insertUri;
    }



    /**
     * Counts the rows the all-downloads query returns with no selection; a null cursor counts as
     * 0.
     */
    public static int getDownloadingCount(Context context) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = DownloadUris.allDownloadsUri();
        Cursor cursor = resolver.query(uri, new String[]{"_ID"}, null, null, null);
        int count = 0;
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        DebugLog.verbose("ProviderHelper.getDownloadingCount count=" + count);
        return count;
    }

    public static void pauseDownload(Context context, String... uris) {
        // The first URI is kept whole, and each later one adds only its third path segment. E.g.
        // allDownloads/3/5 and allDownloads/4/7 become allDownloads/3/5,7. Later URIs with fewer
        // than three segments are dropped.
        StringBuffer uri = new StringBuffer();
        for(int i=0; i<uris.length; i++) {
        	if(uri.length() == 0) {
        		uri.append(uris[i]);
        	} else {
        		List<String> segments = Uri.parse(uris[i]).getPathSegments();
        		if (segments.size() >= 3) {
        			uri.append(",");
        			uri.append(segments.get(2));
        		}
        	}
        }
        DebugLog.info("pause uri = " + uri.toString());
        ContentValues values = new ContentValues();
        values.put("CONTROL", Integer.valueOf(61));
        // The provider splits the comma list into _ID tests, so the component ids of later URIs
        // have no effect.
        context.getContentResolver().update(Uri.parse(uri.toString()), values, null, null);
    }

    public static void resumeDownloads(Context context, String... uris) {
        // Without a network the user gets a toast and nothing is written.
        if (!NetworkUtils.isNetworkAvailable()) {
            CustomToast.getInstance(context).showRes(R.string.net_connect_failed);
            return;
        }
        resumeTask(context, uris);
    }

    private static void resumeTask(Context context, String... uris) {
        // Merges the URIs into one comma list the same way pauseDownload does.
        StringBuffer uri = new StringBuffer();
        for(int i=0; i<uris.length; i++) {
        	if(uri.length() == 0) {
        		uri.append(uris[i]);
        	} else {
        		List<String> segments = Uri.parse(uris[i]).getPathSegments();
        		if (segments.size() >= 3) {
        			uri.append(",");
        			uri.append(segments.get(2));
        		}
        	}
        }
        DebugLog.info("resumeTask uri = " + uri.toString());
        ContentValues values = new ContentValues();
        // Resuming writes CONTROL 62 and resets RETRY_COUNT to 0 for every row the merged URI
        // selects.
        values.put("CONTROL", Integer.valueOf(62));
        values.put("RETRY_COUNT", Integer.valueOf(0));
        context.getContentResolver().update(Uri.parse(uri.toString()), values, null, null);
    }

    public static void cancelDownload(Context context, String uri) {
        // A null or empty URI is ignored.
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        ContentValues values = new ContentValues();
        // CONTROL 63 is the same value removeDownloadsWithProgress writes.
        values.put("CONTROL", Integer.valueOf(63));
        DebugLog.download("removeDownlaodSync update uri = " + uri);
        context.getContentResolver().update(Uri.parse(uri.toString()), values, null, null);
    }

    public static void removeDownloads(final Context context, final String... uris) {
        removeDownloadsWithProgress(context, true, uris);
    }
    
    public static void removeDownloadsWithProgress(final Context context, boolean isShow, final String... uris) {
    	final ProgressDialog pd;
    	// The dialog is created and shown on the calling thread before the worker thread starts.
    	if(isShow) {
	    	pd = new ProgressDialog(context);
			pd.setMessage("执行中,请稍候...");
			pd.setIndeterminate(true);
			pd.setCancelable(false);
			pd.show();
    	} else {
    		pd = null;
    	}
		new Thread( new Runnable() {
			@Override
			public void run() {
				try {
					// Empty input returns early, but the finally block still dismisses the dialog.
					if (uris == null || uris.length == 0) {
						return;
					}
					ContentValues values = new ContentValues();
					// Removal only marks rows with CONTROL 63 through update; the provider's
					// delete is not called here.
					values.put("CONTROL", 63);
					StringBuffer uri = new StringBuffer();
					// Same merge as pauseDownload: the first URI is kept whole, and later URIs add
					// only their row id segment.
					for(int i=0; i<uris.length; i++) {
						if(uri.length() == 0) {
							uri.append(uris[i]);
						} else {
							List<String> segments = Uri.parse(uris[i]).getPathSegments();
							if (segments.size() >= 3) {
								uri.append(",");
								uri.append(segments.get(2));
							}
						}
					}
					DebugLog.info("removeDownlaod update uri = " + uri.toString());
					int result = context.getContentResolver().update(Uri.parse(uri.toString()), values, null, null);
					DebugLog.info("删除数据库中的某一个  result = " + result);
				} catch (Exception e) {
					DebugLog.debug("removeTask()" + e);
				} finally {
					if (pd != null && pd.isShowing()) pd.dismiss();
				}
			}
		}).start();
        // Set on the calling thread right after the worker starts, so it can be read before the
        // update has run.
        XiaoYApplication.needRefreshMineFragment = true;
    }

    /**
     * Thin resolver wrappers with no sort order; the returned cursor may be null and is the
     * caller's to close.
     */
    public static Cursor queryDownloads(Context context, Uri uri, String[] projection) {
        return context.getContentResolver().query(uri, projection, null, null, null);
    }
    
    public static Cursor queryDownloads(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs) {
        return context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
    }
}
