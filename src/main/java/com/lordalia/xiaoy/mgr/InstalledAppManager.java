/*
 * Holds the process-wide maps of installed user and system apps, built from PackageManager and
 * filled out with data from the downloaded table. A package add/remove receiver registered in the
 * constructor keeps the maps current. It also launches and uninstalls apps, and deletes file trees
 * while reporting each file's size to a handler. PackageChangeReceiver reads pendingUninstalls and
 * pendingDeletePaths after each removal and notifies the listeners of each change.
 */
package com.lordalia.xiaoy.mgr;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.a;

import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.database.DatabaseManager;
import com.lordalia.xiaoy.mgr.task.AppInfo2;
import com.lordalia.xiaoy.res.ResourceType;
import com.lordalia.xiaoy.utils.DateFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InstalledAppManager {

    private static InstalledAppManager instance;
    private BroadcastReceiver packageReceiver;
    /**
     * Both maps are keyed by package name.
     */
    Map<String, AppInfo2> systemApps;
    Map<String, AppInfo2> userApps;
    private boolean initialized = false;
    /**
     * Each removal broadcast takes the first entry and starts its uninstall, so queued uninstalls
     * run one after another.
     */
    public List<AppInfo2> pendingUninstalls = new ArrayList<AppInfo2>();
    /**
     * Cleaned only by a removal broadcast that finds pendingUninstalls empty.
     */
    public List<String> pendingDeletePaths = new ArrayList<String>();
    Context context;
    List<ApkChangeListener> listeners;

    @SuppressLint("HandlerLeak")
    Handler handler = new FileSizeHandler();

    private InstalledAppManager(Context context) {
        packageReceiver = new PackageChangeReceiver(this);
        systemApps = new ConcurrentHashMap<String, AppInfo2>();
        userApps = new ConcurrentHashMap<String, AppInfo2>();
        this.listeners = new ArrayList<ApkChangeListener>();
        this.context = context;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        intentFilter.addDataScheme("package");
        this.context.registerReceiver(packageReceiver, intentFilter);
    }

    /**
     * The name is the app label and the size is the length of the APK at sourceDir. If the
     * downloaded table has a row for the package, the first row's resourceType goes into
     * info.timestamp. For a YPK, copyPath also goes into info.version; without a row, both keep
     * AppInfo2's defaults.
     */
    AppInfo2 buildAppInfo(PackageInfo packageInfo, PackageManager pm) {
        String packageName = packageInfo.packageName;
        String versionName = packageInfo.versionName;
        int versionCode = packageInfo.versionCode;

        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
        String apkPath = applicationInfo.sourceDir;
        String label = applicationInfo.loadLabel(pm).toString();
        File apkFile = new File(apkPath);
        long apkSize = apkFile.length();
        Date apkLastModified = new Date(new File(apkPath).lastModified());
        Signature[] apkCertRaw = packageInfo.signatures;
        if (apkCertRaw != null) {
            List<String> sigList = new ArrayList<String>(apkCertRaw.length);
            for (Signature sig : apkCertRaw) {
                String apkSigString = sig.toCharsString();
                sigList.add(apkSigString);
            }
        }
        AppInfo2 info = new AppInfo2(packageName);
        info.name = label;
        info.size = apkSize;
        DateFormatter.getInstance().formatDate(apkLastModified, "yyyy-MM-dd HH:mm:ss");

        Cursor cursor = DatabaseManager.getInstance().queryDownloaded(
                new String[]{DownloadManager.Downloads.PATH,
                        DownloadManager.Downloads.PACKAGE_NAME,
                        "versionCode",DownloadManager.Downloads.COPY_PATH,DownloadManager.Downloads.RESOURCE_TYPE,DownloadManager.Downloads.PACKAGE_NAME},
                DownloadManager.Downloads.PACKAGE_NAME+"=?",
                new String[]{packageInfo.packageName});
        if (cursor != null) {
            try {
                // Returning inside try still runs finally, so the cursor is closed.
                if (!cursor.moveToFirst()) return info;
                long resourceType = cursor.getLong(cursor.getColumnIndex(DownloadManager.Downloads.RESOURCE_TYPE));
                info.timestamp = resourceType;
                if(resourceType == ResourceType.YPK.value){
                    info.version = cursor.getString(cursor.getColumnIndex(DownloadManager.Downloads.COPY_PATH));
                }
            } catch (Exception e) {
            }finally {
                cursor.close();
            }
        }
        return info;
    }

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public synchronized static InstalledAppManager getInstance(Context context) {

        if (instance == null) {
            instance = new InstalledAppManager(context);
        }
        return instance;
    }

    /**
     * Targets the platform package installer's uninstall activity by explicit component. The
     * new-task flag is required because the activity is started from the application object, not
     * an Activity.
     */
    public static void uninstallApp(final String pkg) {
        if (pkg != null) {
            ComponentName component = null;
                component = new ComponentName("com.android.packageinstaller",
                        "com.android.packageinstaller.UninstallerActivity");
            Uri uri = Uri.fromParts("package", pkg, null);
            Intent i = new Intent(Intent.ACTION_DELETE, uri);
            i.setComponent(component);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            XYApp.getInstance().startActivity(i);

        }
    }

    /**
     * Scans only once, unless userApps is still empty, in which case a later call scans again.
     * Apps with FLAG_SYSTEM go into systemApps and all others into userApps, except this app and
     * the two emulator packages. Entries are added or replaced here, never removed.
     */
    public synchronized final void loadInstalledApps() {
        if (initialized && userApps.size() > 0) {
            return;
        }
        initialized = true;
        if (context == null || userApps == null) {
            return;
        }
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_SIGNATURES);
        for (PackageInfo packageInfo : packages) {

            if (packageInfo == null)
                continue;
            boolean isSystemApp = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0;
            if (!isSystemApp) {
                AppInfo2 info = buildAppInfo(packageInfo, pm);
                //排除本应用及模拟器应用
                boolean isExcluded = XYApp.getInstance().getPackageName()
                        .equals(info.packageName)
                        || info.packageName.equals("com.privarex.emulator.arcade")
                        || info.packageName.equals("com.privarex.emulator.fc");
                if (!isExcluded)
                    userApps.put(info.packageName,info);
            } else {
                AppInfo2 info = buildAppInfo(packageInfo, pm);
                systemApps.put(info.packageName, info);
            }
        }
        a.b();
    }

    public final List<AppInfo2> getInstalledApps() {
        // Returns a copy in the map's iteration order, so callers can change the list without
        // touching userApps.
        if(userApps == null) return new ArrayList<AppInfo2>();
        return new ArrayList<AppInfo2>(userApps.values());
    }

    public final void addListener(ApkChangeListener listener) {
        // Null is ignored; a listener added twice is called twice per change.
        if (listener != null)
            this.listeners.add(listener);
    }

    /**
     * Depth-first. Each file's length is posted as what=0 before it is deleted, so the handler's
     * total counts files even if a delete fails. A directory is deleted after its children, and a
     * missing path does nothing.
     */
    public final void deleteFileTree(File fileOrDirectory, Handler handler) {
        if (fileOrDirectory.exists()) {
            if (fileOrDirectory.isFile()) {

                Message msg = handler.obtainMessage();
                msg.what = 0;
                msg.obj = fileOrDirectory.length();
                handler.sendMessage(msg);
                fileOrDirectory.delete();
            } else if (fileOrDirectory.isDirectory()) {

                File fileArray[] = fileOrDirectory.listFiles();

                // listFiles returns null for an unreadable directory; the loop then skips it.
                for (int i = 0; fileArray != null && i < fileArray.length; i++) {
                    File file2 = fileArray[i];
                    deleteFileTree(file2, handler);
                }
            }
            fileOrDirectory.delete();
        }

    }

    /**
     * 根据包名 启动应用程序
     */
    public final void launchApp(String packageName) {
        if (packageName == null || context == null) {
            return;
        }

        // Null for a package without a launcher activity, in which case nothing is started.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(
                packageName);
        if (intent != null) {
            intent.setAction("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);
        }
    }
}
