/*
 * Installs a downloaded package on a background thread, and handles both a plain .apk and a bundle
 * that also carries data files. A bundle has its manifest and application.apk extracted to a temp
 * folder, its data copied under the manifest's base dir, optionally mounted to external storage,
 * and then the APK installed silently or through the system installer. doInstall returns an
 * integer code that onPostExecute turns into one listener callback. The cancelled flag is polled
 * between steps, so cancel() takes effect at the next check rather than mid-step.
 */
package com.lordalia.lib.installer.task;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.lordalia.lib.common.util.codec.PayloadDecoder;
import com.lordalia.lib.base64.TextCodec;
import com.lordalia.lib.config.ConfigKeys;
import com.lordalia.lib.config.ConfigManager;
import com.lordalia.lib.installer.InstallEntry;
import com.lordalia.lib.installer.apk.ApkWriter;
import com.lordalia.lib.installer.manifest.ManifestInfo;
import com.lordalia.lib.installer.mount.SdcardMounter;
import com.lordalia.lib.installer.storage.util.InstallReporter;
import com.lordalia.lib.installer.storage.util.StorageUtils;

import java.io.File;
import java.util.Enumeration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

@SuppressWarnings("unused")
public final class InstallTask extends AsyncTask {

    private Context context;
    private InstallEntry item;
    private String apkPath;
    private String packageName;
    private boolean autoInstall;
    private boolean verifySignature;
    private File tempDir;
    /**
     * Written by cancel() on the caller's thread and polled by the background thread; the atomic
     * makes that write visible across threads.
     */
    private AtomicBoolean cancelled;
    /**
     * Set only when doInstall catches a Throwable (code 1006); every other error code reaches
     * onError with this still null.
     */
    private Throwable error;
    /**
     * Assigned in doInBackground and read on the main thread by onProgressUpdate and
     * onPostExecute, so it is null until the task has started.
     */
    private InstallListener<InstallEntry> listener;

    public InstallTask(Context context, InstallEntry item, String apkPath, String packageName, boolean autoInstall) {
        this.context = context;
        this.item = item;
        this.apkPath = apkPath;
        this.packageName = packageName;
        this.autoInstall = autoInstall;
        this.verifySignature = true;
        this.cancelled = new AtomicBoolean(false);
    }

    /**
     * Result codes: 1000 done, 2000 cancelled, 0 stopped by the listener,
     * 1001 missing file, 1006 failure, 1007 no storage, 1009 not enough space,
     * 1013 mount failed, 1014 signature mismatch.
     */
    private int doInstall(InstallListener<InstallEntry> listener) {
        File clearDir;
        String pkgid;

        try {
            // onStart fires before any check, so a listener sees it even when the task then ends
            // with 1007.
            listener.onStart(this.autoInstall, this.item);

            String state = Environment.getExternalStorageState();
            // Everything below writes to external storage, so an unmounted card ends the task at
            // once.
            if (Environment.MEDIA_MOUNTED.equals(state) == false) {
                return 1007;
            }

            this.item.getItem();
            if (this.verifySignature) {
                boolean matched;
                // No expected signature is set, so this check always passes
                if (!TextUtils.isEmpty(null) && !((String) null).toLowerCase().contains("exception")) {
                    String signature = getSignatureHash(this.packageName);
                    matched = TextUtils.isEmpty(signature) ? true : ((String) null).equals(signature);
                } else {
                    matched = true;
                }
                if (!matched) {
                    return 1014;
                }
            }
            // Staging root for extracted files; this package's tempDir is created as a child of
            // it, named by pkgid.
            clearDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/xiaoy//ypk/");
            if (!clearDir.exists()) {
                clearDir.mkdirs();
            }

            pkgid = this.item.getItem().name;
            // An item with no name falls back to the current time in milliseconds, so each such
            // install still gets its own temp folder.
            if (pkgid == null || pkgid.length() == 0) {
                pkgid = String.valueOf(System.currentTimeMillis());
            }

            File originFile = new File(this.apkPath);
            if (originFile.exists()) {
                // A path ending in .apk skips extraction, data copying, mounting and the space
                // check entirely.
                if (this.apkPath.endsWith(".apk")) {
                    return installApk(originFile, listener);
                }

                this.tempDir = new File(clearDir, pkgid);
                if (this.tempDir.exists()) {
                    this.tempDir.mkdirs();
                } else {
                    this.tempDir.mkdirs();
                }

                Log.i("CC", "install gpkPath:" + originFile.getAbsolutePath() + " tempFile: " + this.tempDir.getAbsolutePath());
                android.support.v4.app.a.b(originFile.getAbsolutePath(), this.tempDir.getAbsolutePath(), "mainifest.dat");

                if (!this.cancelled.get()) {
                    android.support.v4.app.a.b(originFile.getAbsolutePath(), this.tempDir.getAbsolutePath(), "application.apk");

                    if (!this.cancelled.get()) {
                        File manifestFile = new File(new StringBuilder(String.valueOf(this.tempDir.getAbsolutePath())).append("/mainifest.dat").toString());
                        // The manifest bytes pass through PayloadDecoder.decode and
                        // TextCodec.transform and are read as GBK text before being parsed into
                        // ManifestInfo, whose baseDir drives the copy target below.
                        ManifestInfo manifestInfo = android.support.v4.app.a.d(new String(TextCodec.transform(PayloadDecoder.decode(android.support.v4.app.a.b(manifestFile.getAbsolutePath()))), "gbk"));

                        String apkFilePath = new StringBuilder(String.valueOf(this.tempDir.getAbsolutePath())).append("/application.apk").toString();
                        if (android.support.v4.app.a.a(apkFilePath)) {
                            try {
                                ApkWriter apkWriter = new ApkWriter(new File(apkFilePath));
                                apkWriter.open();
                                byte[] bytes = new byte[1];
                                bytes[0] = 8;
                                apkWriter.write(bytes);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        // The listener gets the parsed manifest and extracted APK path; isReady
                        // returning false ends the task with 0, for which onPostExecute calls no
                        // callback.
                        listener.onExtracted(this.item, manifestInfo, apkFilePath);
                        if (!listener.isReady()) {
                            return 0;
                        }

                        // This size feeds both the saved install info and the free-space check
                        // below.
                        long fileSize = android.support.v4.app.a.c(originFile.getAbsolutePath());
                        this.item.setSize(fileSize);

                        if (!this.cancelled.get()) {
                            listener.onVerified(this.item);

                            // Backslashes become slashes so the prefix checks and the
                            // lastIndexOf("/") split below work whichever separator the manifest
                            // used.
                            String saveDir = manifestInfo.baseDir.replace("\\", "/");
                            // Example: baseDir "/mnt/sdcard/Android" and an archive entry under
                            // android/obb give "/mnt/sdcard/Android/obb/<pkgid>/"; with no
                            // matching entry the suffix is empty and dataDirPath equals saveDir.
                            String dataDirPath = saveDir + findDataDir(this.apkPath, pkgid);
                            if (this.cancelled.get()) {
                                return 2000;
                            }

                            ConfigManager configManager = ConfigManager.getInstance();
                            // If ConfigManager.get returns null for either key, the unboxing
                            // throws and the task ends with 1006.
                            boolean isUseSdcard = ((Boolean) configManager.get(ConfigKeys.EXTERNAL_MOUNT.key)).booleanValue();
                            int mountMode = ((Integer) configManager.get("mount_success")).intValue();
                            // Mounting is tried only when external storage exists, the
                            // external-mount setting is on and mount_success is 1.
                            if (StorageUtils.hasExternalStorage(this.context) && isUseSdcard && mountMode == 1) {
                                SdcardMounter sdcardMounter = new SdcardMounter(this.context, configManager);
                                String gameId = this.item.getItem().name;
                                String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                                String mountSource;
                                // Paths already on the real storage root, or not under
                                // /mnt/sdcard, are mounted as they are.
                                if (dataDirPath.contains(sdPath) || !dataDirPath.contains("/mnt/sdcard")) {
                                    mountSource = dataDirPath;
                                } else {
                                    // Replace the "/mnt/sdcard" prefix with the real storage path
                                    mountSource = new StringBuilder(String.valueOf(sdPath)).append(dataDirPath.substring(11)).toString();
                                }

                                // 10000 means the mount worked; the saved info then lists the data
                                // dir and its path on the external card, e.g.
                                // {"size":5000,"paths":["<dataDir>","<mountPath>"]}.
                                if (sdcardMounter.mount(gameId, mountSource) == 10000) {
                                    String mountPath = new StringBuilder(String.valueOf(StorageUtils.getExternalStorage(this.context).path)).append("/MzwExMount/").append(SdcardMounter.toMountName(dataDirPath)).toString();
                                    String gameInfo = new StringBuilder("{\"size\":").append(fileSize).append(",\"paths\":[\"").append(dataDirPath).append("\",\"").append(mountPath).append("\"]}").toString();
                                    InstallReporter.saveInstallInfo(this.context, this.item.getItem().name, gameInfo);
                                } else {
                                    // A failed mount still records the size and data dir before
                                    // returning 1013, leaving mount_success unchanged.
                                    String gameInfo = new StringBuilder("{\"size\":").append(fileSize).append(",\"paths\":[\"").append(dataDirPath).append("\"]}").toString();
                                    InstallReporter.saveInstallInfo(this.context, this.item.getItem().name, gameInfo);
                                    return 1013;
                                }
                            } else {
                                String gameInfo = new StringBuilder("{\"size\":").append(fileSize).append(",\"paths\":[\"").append(dataDirPath).append("\"]}").toString();
                                InstallReporter.saveInstallInfo(this.context, this.item.getItem().name, gameInfo);
                            }

                            // Reached only after a successful mount or when mounting was skipped.
                            configManager.set("mount_success", 1);

                            // Drops the last path segment: "/sd/Android/data/" becomes
                            // "/sd/Android/data" and "/sd/Android/data" becomes "/sd/Android"; a
                            // base dir with no slash makes lastIndexOf return -1, substring
                            // throws, and the task ends with 1006.
                            saveDir = saveDir.substring(0, saveDir.lastIndexOf("/"));
                            // Free space is checked on the volume the data will use: external when
                            // mounting to it is on, else internal, else external; with neither
                            // present no check runs. An exact fit fails too: 500 bytes needed with
                            // 500 free returns 1009.
                            if (StorageUtils.hasExternalStorage(this.context) && isUseSdcard) {
                                if (fileSize >= StorageUtils.getExternalStorage(this.context).availableSize) {
                                    return 1009;
                                }
                            } else if (StorageUtils.getInternalStorage(this.context) != null) {
                                if (fileSize >= StorageUtils.getInternalStorage(this.context).availableSize) {
                                    return 1009;
                                }
                            } else if (StorageUtils.getExternalStorage(this.context) != null
                                    && fileSize >= StorageUtils.getExternalStorage(this.context).availableSize) {
                                return 1009;
                            }

                            android.support.v4.app.a.a(originFile.getAbsolutePath(), saveDir, fileSize, this);

                            // A cancel set during the copy step leads to the branch that returns
                            // 2000 instead of installing.
                            if (!this.cancelled.get()) {
                                if (!this.verifySignature) {
                                    if (this.tempDir.exists()) {
                                        android.support.v4.app.a.b(this.tempDir);
                                    }

                                    return 1000;
                                }

                                try {
                                    // A throwing onPrepare is printed and ignored so the APK
                                    // install still goes ahead.
                                    listener.onPrepare(this.item);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                File apkFile = new File(new StringBuilder(String.valueOf(this.tempDir.getAbsolutePath())).append("/application.apk").toString());
                                // When a.d() is true and autoInstall is set, the call to a.a comes
                                // first; any result but 1000 clears autoInstall, so onFinish later
                                // reports a non-silent install, and the system installer opens
                                // instead.
                                if (android.support.v4.app.a.d() && this.autoInstall) {
                                    int silentResult = android.support.v4.app.a.a(context, apkFile.getAbsolutePath(), this.packageName, true);
                                    if (silentResult != 1000) {
                                        this.autoInstall = false;
                                        launchInstaller(listener, apkFile, context);
                                    }
                                } else {
                                    launchInstaller(listener, apkFile, context);
                                }

                                if (this.tempDir.exists()) {
                                    android.support.v4.app.a.b(this.tempDir);
                                }

                                return 1000;
                            } else {
                                // Only a copy target under Android/data or Android/obb has its
                                // per-package folder saveDir/pkgid passed to a.a; the result is
                                // 2000 either way.
                                if (saveDir.toLowerCase().contains("/android/data") || saveDir.toLowerCase().contains("/android/obb")) {
                                    clearDir = new File(new StringBuilder(String.valueOf(saveDir)).append("/").append(pkgid).toString());
                                    if (clearDir.exists()) {
                                        android.support.v4.app.a.a(clearDir);
                                    }
                                }

                                return 2000;
                            }
                        }

                        // Each nested cancel check falls through to 2000, which onPostExecute
                        // reports as onComplete.
                        return 2000;
                    }

                    return 2000;
                }

                return 2000;
            }

            // The given archive path does not exist.
            return 1001;
        } catch (Throwable ex) {
            ex.printStackTrace();
            this.error = ex;
            return 1006;
        }
    }

    /**
     * Stops the install at its next step; the task then ends with 2000, which onPostExecute
     * reports as onComplete.
     */
    public final void cancel() {
        this.cancelled.set(true);
    }

    public final void reportProgress(long progress, long size, long total, long rate) {
        publishProgress(new Long[] { progress, total, rate, size });
    }

    /**
     * Installs a plain .apk silently when a.d() is true and autoInstall is set, falling back to
     * the system installer on any result other than 1000. The result stays 1000 after a fallback
     * and only a thrown Throwable gives 1006; unlike doInstall, autoInstall is not cleared here,
     * so onFinish still reports it as set.
     */
    private int installApk(File apkFile, InstallListener<InstallEntry> listener) {
        int result = 1000;
        try {
            if (android.support.v4.app.a.d() && this.autoInstall) {
                listener.onPrepare(this.item);
                int silentResult = android.support.v4.app.a.a(context, apkFile.getAbsolutePath(), this.packageName, true);
                if (silentResult != 1000) {
                    launchInstaller(listener, apkFile, context);
                }
                return result;
            }

            launchInstaller(listener, apkFile, context);
        } catch (Throwable e) {
            e.printStackTrace();
            result = 1006;
        }

        return result;
    }

    /**
     * Returns the TextCodec-encoded char string of the package's first signing certificate, or ""
     * when the package is not installed; flag 64 is PackageManager.GET_SIGNATURES.
     */
    private String getSignatureHash(String packageName) {
        String result = "";
        PackageManager pm = this.context.getPackageManager();

        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 64);
            result = TextCodec.encode(packageInfo.signatures[0].toCharsString(), "UTF-8");
        } catch (PackageManager.NameNotFoundException e) {
        }

        return result;
    }

    /**
     * Scans archive entries in order, case-insensitively, and returns the suffix for the first
     * Android/obb or Android/data entry, skipping the three bundle files. Example:
     * "Android/data/foo/files/a.bin" yields "/data/<pkgid>/". Returns "" when nothing matches or
     * the archive cannot be read.
     */
    private static String findDataDir(String gpkPath, String pkgid) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(gpkPath);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();

            while (entries.hasMoreElements()) {
                String entryName = entries.nextElement().getName().replace("\\", "/");
                if (entryName.equals("application.apk") || entryName.equals("icon.png") || entryName.equals("mainifest.dat")) continue;

                String pathName = entryName.toLowerCase();
                if (pathName.startsWith("android/obb")) {
                    return "/obb/" + pkgid + "/";
                }

                if (pathName.startsWith("android/data")) {
                    // One specific package name in the path keeps its own folder instead of pkgid.
                    if (!pathName.contains("com.glu.android.gwallet")) {
                        return "/data/" + pkgid + "/";
                    }

                    return "/data/com.glu.android.gwallet/";
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early returns from inside the loop, so the archive
            // is always closed.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        return "";
    }

    @SuppressWarnings("deprecation")
    private void launchInstaller(InstallListener<InstallEntry> listener, File apkFile, Context context) {
        listener.onLaunchInstaller(item);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    @SuppressWarnings("unused")
    @Override
    protected final Object doInBackground(Object... params) {
        // The listener must be the first execute argument; anything else fails this cast before
        // doInstall runs.
        listener = (InstallListener) params[0];
        return doInstall(listener);
    }

    @Override
    protected final void onProgressUpdate(Object... values) {
        // The cast holds because reportProgress passes a Long[], which publishProgress delivers
        // here as the varargs array itself.
        Long[] v = (Long[])values;
        listener.onProgress(v[0], v[1], v[2], v[3], item);
    }

    @Override
    protected final void onCancelled() {
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Code 0 (listener not ready) produces no callback; onFinish receives autoInstall as it
        // stands after any silent-install fallback. Listener exceptions are printed rather than
        // thrown on the main thread.
        Integer code = (Integer)result;
        try {
            if (code != 0) {
                if(code == 1000){
                    listener.onFinish(item, autoInstall);
                }else if (code == 2000) {
                    listener.onComplete(item);
                } else {
                    listener.onError(code, error, item);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
