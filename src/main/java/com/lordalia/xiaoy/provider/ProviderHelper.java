/*
 * Wraps the content provider of managed download tasks in static helpers. download picks a temp
 * file location, using a writable per-package root stored in preferences or else the FileUtils
 * default. It then resolves a data package path, clears matching rows that are stale, and inserts
 * a new row with STATUS 73, returning its Uri. Pause, resume and remove write a CONTROL value (61,
 * 62 or 63) into rows, and they join several task Uris into one comma-separated Uri for a single
 * update. The other methods query the same tables to count tasks or to resolve a ManagedItemStatus
 * from STATUS and CONTROL.
 */
package com.lordalia.xiaoy.provider;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.Utils.FileUtils;
import com.lordalia.xiaoy.Utils.NetworkUtils;
import com.lordalia.xiaoy.utils.PreferenceHelper;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.MLog;
import com.xy51.libcommon.entity.res.ResourceType;
import com.lordalia.xiaoy.mgr.ManagedItemStatus;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * Every member is static, and the class keeps no instance state; callers use it only through its
 * static methods.
 */
public class ProviderHelper implements MgmtColumns {

    public static final String TAG = ProviderHelper.class.getSimpleName();

    /**
     * Passes null as upgradedPkgName, so the upgrade-specific row removal in the full overload
     * never runs and IS_UPGRADE is never written.
     */
    public static Uri download(Context context, String url, int componentId, long resId, String name,
                               String enName, String icon, String iconExtend, String pkgName, String versionName,
                               int versionCode, Date createdDate, long fileSize, boolean running, String operate, String operateId, String operatePicUrl,
                               String dataPakage_name, String dataPakage_decompressionDir, String dataPakage_url) {
        return download(context, url, componentId, resId, name, enName, icon, iconExtend, pkgName, versionName,
                versionCode, createdDate, fileSize, running, null, operate, operateId, operatePicUrl,
                dataPakage_name, dataPakage_decompressionDir, dataPakage_url);
    }

    /**
     * Synchronized on the class, so two calls never interleave their lookup of existing rows with
     * the insert of a new one. Returns null when no temp file can be chosen; otherwise it returns
     * whatever the resolver's insert gives back.
     */
    public static synchronized Uri download(Context context, String url, int componentId, long resId, String name,
                                            String enName, String icon, String iconExtend, String pkgName, String versionName,
                                            int versionCode, Date createdDate, long fileSize, boolean running, String upgradedPkgName,
                                            String operate, String operateId, String operatePicUrl, String dataPakage_name, String dataPakage_decompressionDir, String dataPakage_url) {

        // The preference keyed by package name holds a custom root directory, which is used only
        // if it exists and can be written to.
        String rootPath = PreferenceHelper.getInstance(XiaoYApplication.get()).getString(pkgName, null);
        MLog.download("ProviderHelper rootPath = " + rootPath);
        boolean flag = false;
        if (!TextUtils.isEmpty(rootPath)) {
            File rootDir = new File(rootPath);
            if (rootDir.exists() && rootDir.canWrite()) {
                flag = true;
            }
        }
        File tempFile = null;
        if (!flag) {
            tempFile = FileUtils.getDownloadingTempFile(url, resId, name);
        } else {
            // For example, a rootPath of "/storage/x" gives "/storage/x/xiaoy/temp", and mkdirs
            // creates any missing parent directories.
            String tempPath = rootPath + File.separator + "xiaoy" + File.separator + "temp";
            File tempDir = new File(tempPath);
            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }
            tempFile = FileUtils.getDownloadingTempFile(tempDir, url, resId, name);
        }


        // With no temp file the call ends here. The toast names a parameter error when a default
        // location other than the separator is set, and missing storage otherwise.
        if (tempFile == null) {

            if (!TextUtils.isEmpty(FileUtils.getDefaultLocation()) && !FileUtils.getDefaultLocation().equals(File.separator)) {
                CustomToast.getInstance(context).showRes(R.string.download_params_error);
            } else {
                CustomToast.getInstance(context).showRes(R.string.no_sdcard);
            }
            return null;
        }

        // This path is stored in the PATH column and also serves below as a match key for existing
        // rows.
        String path = tempFile.getAbsolutePath();//下载的临时文件路径

        String obb_path = "";//原始后缀文件
        // Runs only when both a decompression dir and a data package URL are given; otherwise
        // obb_path stays "" and is saved that way.
        if (!TextUtils.isEmpty(dataPakage_decompressionDir) && !TextUtils.isEmpty(dataPakage_url)) {
            String default_location = PreferenceHelper.getInstance(context).getString("default_location", null);
            // For example, location "/sd", dir "obb/game" and name "main.obb" give
            // "/sd/obb/game/main.obb".
            File obbtargetFile = new File(String.format("%s/%s/%s", default_location, dataPakage_decompressionDir, dataPakage_name));
            // An existing target ending in obb or iso counts as already downloaded, so its final
            // path is recorded instead of a temp path.
            if (obbtargetFile.exists() && (obbtargetFile.getAbsolutePath().endsWith("obb") || obbtargetFile.getAbsolutePath().endsWith("iso"))) {
                MLog.i("this datapackage download complete :" + obbtargetFile.getAbsolutePath());
                obb_path = obbtargetFile.getAbsolutePath();
            } else {
                String dataPackage_decompressionDir_temp = String.format("%s/%s", default_location, dataPakage_decompressionDir);
                File obbtmpFileDir = new File(dataPackage_decompressionDir_temp);
                if (!obbtmpFileDir.exists()) {
                    obbtmpFileDir.mkdirs();
                }

                // Otherwise the recorded path is "<name>.tmp" inside the directory created above.
                File tmpfile = new File(obbtmpFileDir, String.format("%s.tmp", dataPakage_name));
                if (tmpfile == null) {
                    if (!TextUtils.isEmpty(FileUtils.getDefaultLocation()) && !FileUtils.getDefaultLocation().equals(File.separator)) {
                        CustomToast.getInstance(context).showRes(R.string.download_params_error);
                    } else {
                        CustomToast.getInstance(context).showRes(R.string.no_sdcard);
                    }
                    return null;
                }

                obb_path = tmpfile.getAbsolutePath();
                if (tmpfile.canWrite()) {
                    MLog.i("ProviderHelper.download package file save path=" + path + " canWrite=" + tmpfile.canWrite());
                }
                // Deletes any leftover partial data package so the recorded .tmp path starts
                // empty.
                tmpfile.delete();
            }
        }

        if (!TextUtils.isEmpty(dataPakage_decompressionDir) && !TextUtils.isEmpty(dataPakage_url)) {
            MLog.i("ProviderHelper.download tempFile dataPakage_decompressionDir=" + dataPakage_decompressionDir + "  ~~~~  dataPakage_url=" + dataPakage_url);
        }
        MLog.download("ProviderHelper.download tempFile save path=" + path + " canWrite=" + tempFile.canWrite());
        String[] projection = new String[]{"_ID", "STATUS", "CONTROL", "PATH"};
        String where;
        String[] whereArgs;
        // The app's own update is matched by resource type alone, so an earlier self-update row is
        // found even under another URL. Other resources match by URL or by the temp path.
        if (resId == ResourceType.XIAOY.getId()) {     //小y自身的更新按资源类型查找
            where = "RESOURCE_TYPE_ID" + "=?";
            whereArgs = new String[]{String.valueOf(ResourceType.XIAOY.getId())};
        } else {
            where = "URL" + "=?" + " OR " + "PATH" + " =?";
            whereArgs = new String[]{url, path};
        }
        Cursor c = context.getContentResolver().query(MgmtUriHelper.getComponentUri(componentId), projection,
                where, whereArgs, null);
        if (c != null) {
            while (c.moveToNext()) {
                String filePath = c.getString(c.getColumnIndex("PATH"));
                String _id = c.getString(c.getColumnIndex("_ID"));
                Uri mDbUri = Uri.withAppendedPath(
                        MgmtUriHelper.getComponentUri(componentId), _id);

                // A row whose file no longer exists is marked removed through CONTROL 63, and the
                // scan stops at that row.
                if (!new File(filePath).exists()) {// 如果数据库中保存了记录但是在手客户端机中删除了文件，那么先删除数据库中的数据记录。
                    removeDownlaodSync(context, mDbUri.toString());
                    break;
                }
                // 小y  完美(FC)  街机  升级
                if ("com.lordalia.xiaoy".equals(upgradedPkgName) || "com.privarex.emulator.fc".equals(upgradedPkgName)
                        || "com.privarex.emulator.arcade".equals(upgradedPkgName)) {
                    int control = c.getInt(c.getColumnIndex("CONTROL"));
                    int taskStatus = c.getInt(c.getColumnIndex("STATUS"));
                    ManagedItemStatus status = ManagedItemStatus.resolve(taskStatus, control);
                    if (status == ManagedItemStatus.DOWNLOADERROR || status == ManagedItemStatus.PAUSED
                            || status == ManagedItemStatus.WAITING || status == ManagedItemStatus.RETRY || status == ManagedItemStatus.UNKNOWN) {
                        MLog.w("ProviderHelper.download xiaoY downlaod exception readd uri:" + mDbUri);
                        removeDownlaodSync(context, mDbUri.toString());
                        break;
                    }
                }

                MLog.download("ProviderHelper.download this item has inserted or file exist! url is " + url);
                // For the app's own package, each matching row that reaches this point is also
                // marked removed, whatever its state.
                if ("com.lordalia.xiaoy".equals(upgradedPkgName)) {
                    MLog.download("ProviderHelper.download xiaoy download_added ");
                    removeDownlaodSync(context, mDbUri.toString());
                }
            }
            c.close();
        }
        // Deletes any leftover temp file so the new task writes from an empty file.
        if (tempFile.exists()) {
            MLog.w("ProviderHelper.download File exists or has been write. file path is " + tempFile);
            tempFile.delete();
        }
        // 从url中取出gameId
        String gameId = url.substring(url.indexOf("?gameId=") + "?gameId=".length());
        MLog.d("ProviderHelper.download gameId=" + gameId);
        ContentValues values = new ContentValues();
        values.put("URL", url);
        values.put("GAME_ID", gameId);
        values.put("PATH", path);
        values.put("NAME", name);
        values.put("EN_NAME", enName);
        values.put("ICON_URL", icon);
        values.put("ICON_URL_EXTEND", iconExtend);
        values.put("STATUS", 73);// 设置为等待状态
        values.put("PACKAGE_NAME", pkgName);
        values.put("RESOURCE_TYPE_ID", resId);
        values.put("COMPONENT_ID", componentId);
        values.put("VERSION_CODE", versionCode);
        values.put("VERSION_NAME", versionName);
        values.put("OPERATE", operate);
        values.put("OPERATE_ID", operateId);
        values.put("OPERATE_PIC_URL", operatePicUrl);
        values.put("TOTAL_BYTES", fileSize);
        values.put("DATA_PAKAGE_NAME", dataPakage_name);
        // This column receives obb_path, the full file path resolved above (the final file or the
        // .tmp file), not the directory name that was passed in.
        values.put("DATA_PAKAGE_DECOMPRESSION_DIR", obb_path);
        values.put("DATA_PAKAGE_URL", dataPakage_url);
        // A null createdDate falls back to the current time in milliseconds.
        long date = createdDate != null ? createdDate.getTime() : new Date().getTime();
        values.put("CREATED_DATE", date);
        // IS_UPGRADE is written only for a package name that is not blank after trimming.
        if (upgradedPkgName != null && !"".equals(upgradedPkgName.trim())) {
            values.put("IS_UPGRADE", upgradedPkgName);
        }
        // When running is false the row gets CONTROL 61, the same value pauseDownlaod writes, so
        // the task is inserted paused. When running is true, CONTROL is left unset in the values.
        if (!running) {
            values.put("CONTROL", 61);
        }
        Uri u = context.getContentResolver().insert(MgmtUriHelper.getComponentUri(componentId), values);
        // Asks the mine fragment to refresh after a task is added.
        XiaoYApplication.needRefreshMineFragment = true;
        return u;
    }


    /**
     * Counts every row under the all-downloads Uri, whatever its status, and returns 0 when the
     * query returns null.
     */
    public static int getDownloadingCount(Context context) {
        int count = 0;
        Cursor c = context.getContentResolver().query(MgmtUriHelper.getAllDownloadsUri(),
                new String[]{"_ID"}, null, null, null);
        if (c != null) {
            count = c.getCount();
            c.close();
        }
        MLog.v("ProviderHelper.getDownloadingCount count=" + count);
        return count;
    }

    public static void pauseDownlaod(Context context, String... uris) {
        StringBuffer bUri = new StringBuffer();
        for (int i = 0; i < uris.length; i++) {
            if (bUri.length() == 0) {
                bUri.append(uris[i]);
            } else {
                List<String> list = Uri.parse(uris[i]).getPathSegments();
                if (list.size() >= 3)
                    bUri.append(",").append(list.get(2));
            }
        }
        MLog.i("pause uri = " + bUri.toString());
        ContentValues values = new ContentValues();
        // 61 is the paused control value, also written by download and pauseAll.
        values.put("CONTROL", 61);
        context.getContentResolver().update(Uri.parse(bUri.toString()), values,
                null, null);

    }

    /**
     * Resumes only when a network is reported. Otherwise a toast is shown and no rows change.
     */
    public static void resumeDownlaod(Context context, String... uris) {
        if (!NetworkUtils.hasNetwork()) {
            CustomToast.getInstance(context).showRes(R.string.net_connect_failed);
        } else {
            resumeTask(context, uris);
        }
    }

    /**
     * Joins the Uris the same way as pauseDownlaod. It writes CONTROL 62 and resets RETRY_COUNT to
     * 0, so resumed tasks start their retries afresh.
     */
    private static void resumeTask(Context context, String... uris) {
        StringBuffer bUri = new StringBuffer();
        for (int i = 0; i < uris.length; i++) {
            if (bUri.length() == 0) {
                bUri.append(uris[i]);
            } else {
                List<String> list = Uri.parse(uris[i]).getPathSegments();
                if (list.size() >= 3)
                    bUri.append(",").append(list.get(2));
            }
        }
        MLog.i("resumeTask uri = " + bUri.toString());
        ContentValues values = new ContentValues();
        values.put("CONTROL", 62);
        values.put("RETRY_COUNT", 0);
        context.getContentResolver().update(Uri.parse(bUri.toString()),
                values, null, null);
    }

    /**
     * Writes CONTROL 62 with no selection to the all-downloads Uri and returns the number of rows
     * the provider reports as updated. RETRY_COUNT is not reset here, unlike resumeTask.
     */
    public static int resumeAll(Context context) {
        ContentValues values = new ContentValues();
        values.put("CONTROL", 62);
        MLog.i("ProviderHelper.resumeAll");
        return context.getContentResolver().update(MgmtUriHelper.getAllDownloadsUri(),
                values, null, null);

    }

    /**
     * First collects the ids of rows with STATUS 75 or 74, or STATUS 73 with CONTROL 62. It
     * returns them as one joined Uri so a caller can later resume exactly those tasks; for
     * example, ids 3 and 8 give "<all-downloads>/3,8". It returns null when no row matches.
     */
    public static StringBuffer pauseAll(Context context) {

        ContentValues values = new ContentValues();
        values.put("CONTROL", 61);
        MLog.i("ProviderHelper.pauseAll !");

        String where = " (STATUS =?) or (STATUS =?) or (STATUS =? and CONTROL =?)";
        String[] whereArga = new String[]{"75", "74", "73", "62"};
        String[] projection = new String[]{"_ID",};

        Cursor c = context.getContentResolver().query(MgmtUriHelper.getAllDownloadsUri(), projection,
                where, whereArga, null);
        StringBuffer bUri = null;
        // The null check sits in the loop condition, so a null cursor skips the loop and bUri
        // stays null.
        while (c != null && c.moveToNext()) {
            int id = c.getInt(c.getColumnIndex("_ID"));
            if (bUri == null) {

                bUri = new StringBuffer();
                bUri.append(Uri.withAppendedPath(MgmtUriHelper.getAllDownloadsUri(),
                        "" + id));
            } else {
                bUri.append(",").append(id);
            }
        }
        if (c != null) {
            c.close();
        }
        // This pause update carries no selection, so CONTROL 61 goes to every row under the
        // all-downloads Uri, not only the collected ones.
        context.getContentResolver().update(MgmtUriHelper.getAllDownloadsUri(), values, null, null);
        return bUri;

    }

    /**
     * Marks one task removed by writing CONTROL 63 to its Uri on the calling thread. A null or
     * empty uri does nothing.
     */
    public static void removeDownlaodSync(Context context, String uri) {
        if (!TextUtils.isEmpty(uri)) {
            ContentValues values = new ContentValues();
            values.put("CONTROL", 63);
            MLog.download("removeDownlaodSync update uri = " + uri);
            context.getContentResolver().update(Uri.parse(uri.toString()), values, null, null);
        }
    }

    /**
     * Same as the three-argument form, with the progress dialog shown.
     */
    public static void removeDownloadAsync(Context context, final String... uris) {
        removeDownlaodAsync(context, true, uris);
    }


    /**
     * The dialog is created and shown on the calling thread, so that thread needs a Looper. The
     * Uris are joined as in pauseDownlaod, and CONTROL 63 is written on a new thread. Any
     * exception is logged, and the finally block dismisses the dialog if it is still showing.
     */
    public static void removeDownlaodAsync(final Context context, boolean isShow, final String... uris) {
        final ProgressDialog progressDialog;
        if (isShow) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("执行中,请稍候...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else {
            progressDialog = null;
        }
        // Copies the dialog into a final local so the anonymous Runnable can reach it.
        final ProgressDialog myProgressDialog = progressDialog;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // With null or no uris nothing is updated, but the finally block still closes
                    // the dialog.
                    if (uris == null || uris.length == 0) {
                        return;
                    }
                    ContentValues values = new ContentValues();
                    values.put("CONTROL", 63);
                    StringBuffer bUri = new StringBuffer();
                    for (int i = 0; i < uris.length; i++) {
                        if (bUri.length() == 0) {
                            bUri.append(uris[i]);
                        } else {
                            List<String> list = Uri.parse(uris[i]).getPathSegments();
                            if (list.size() >= 3) {
                                bUri.append(",").append(list.get(2));
                            }
                        }
                    }
                    MLog.i("removeDownlaod update uri = " + bUri.toString());
                    int res = context.getContentResolver().update(Uri.parse(bUri.toString()), values,
                            null, null);
                    MLog.e("删除数据库中的某一个  " + "result = " + res);
                } catch (Exception e) {
                    MLog.d("removeTask()" + e);
                } finally {
                    if(myProgressDialog != null && myProgressDialog.isShowing()) {
                        myProgressDialog.dismiss();
                    }
                }
            }
        }).start();
        // Set as soon as the thread starts, before the background update has finished.
        XiaoYApplication.needRefreshMineFragment = true;
    }

    /**
     * Returns the resolver's cursor, which may be null, without moving it; the caller owns it and
     * must close it.
     */
    public static Cursor getTaskProgressInfo(Context context, Uri uri,
                                             String[] projection) {

        Cursor c = context.getContentResolver().query(uri, projection, null, null,
                null);

        return c;

    }

    /**
     * Like getTaskProgressInfo but with a selection and no sort order; the caller again closes the
     * returned cursor.
     */
    public static Cursor getTaskInfo(Context context, Uri uri,
                                     String[] projection, String selection, String[] selectionArgs) {

        Cursor c = context.getContentResolver().query(uri, projection, selection,
                selectionArgs, null);
        return c;

    }

    /**
     * Reads STATUS and CONTROL from the first row whose URL matches and resolves them into a
     * ManagedItemStatus. Returns null when there is no such row or the cursor is null. The cursor
     * is closed in both branches.
     */
    public static ManagedItemStatus getTaskState(Context context, String url) {
        ManagedItemStatus state = null;
        int stt = 0;
        Cursor c = getTaskInfo(context, MgmtUriHelper.getAllDownloadsUri(),
                new String[]{"STATUS", "CONTROL"}, "URL" + "=?",
                new String[]{url});
        if (c != null && c.moveToFirst()) {
            stt = c.getInt(c.getColumnIndexOrThrow("STATUS"));
            int control = c.getInt(c.getColumnIndexOrThrow("CONTROL"));
            c.close();
            state = ManagedItemStatus.resolve(stt, control);
        } else if (c != null) {
            c.close();
        }
        return state;
    }


}
