/*
 * Chooses and prepares the app's storage base directory, tracks writable storage mounts, and
 * provides helpers to save streams, append log lines, size folders and delete trees. init must run
 * first. It stores the context, scans mounts, then picks a base path from the saved preference, a
 * USB mount or the app files dir. After initPaths it creates the temp, download and ROM folders.
 * The static tempDir2, downloadDir2, appDirs and mountedDevices are shared by later calls, so the
 * temp-file and downloaded-file helpers depend on init or changeDefaultDirectory having run. Both
 * of those broadcast a default-directory change and persist the chosen location.
 */
package com.lordalia.xiaoy.moduler.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.lordalia.xiaoy.AppConstants;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.moduler.receiver.AppChangeBroadcaster;
import com.xy51.libcommon.entity.res.ResourceType;
import com.xy51.libcommon.util.PreferenceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

public class FileUtils extends AppConstants {

    private static final DateFormatUtils dateFormatter = DateFormatUtils.getInstance();

    /**
     * Set by scanMountedDevices to the files dir path when that dir exists and is writable;
     * otherwise it keeps its previous value.
     */
    public static String internalDirPath;

    /**
     * File views of the current temp and download paths, rebuilt by every init or
     * changeDefaultDirectory. The getDownloadingTempFile overload without a directory and
     * getDownloadedFile read them.
     */
    private static File tempDir2;
    private static File downloadDir2;

    /**
     * Stored by init before it scans. scanMountedDevices and saveMountPaths dereference it, so
     * they cannot work before init.
     */
    private static Context appContext;

    /**
     * Writable storage paths from the last scan, de-duplicated, with sdcard paths before the
     * others; getMountedDevices returns copies.
     */
    private static List<String> mountedDevices = new ArrayList<String>();

    /**
     * Collects app-owned directory paths across init and changeDefaultDirectory calls. Nothing in
     * this class removes entries, and cleanStrayFiles treats them as paths to leave alone.
     */
    private static List<String> appDirs = new ArrayList<>(); // 应用目录

    /**
     * Block-device fragments that isUsbPath reads as USB unless the path also contains "sdcard".
     */
    private final static String[] usbDiskNames = new String[]{"sda", "sdb", "sdc", "sdd"};

    public static void init(final Context context) {
        DebugLog.debug("fileutils_init");
        boolean inited = false;
        appContext = context;
        scanMountedDevices();
        String defaultLocation = "";
        // Before Android N, and only when isCtsEnabled() is false, the saved location is reused;
        // otherwise the base is always the app's private files dir.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && !SystemPropertyReader.isCtsEnabled()) {
            defaultLocation = PreferenceHelper.getInstance(context)
                    .getString("default_location", null);
        } else {
            defaultLocation = context.getFilesDir().toString();
        }
        DebugLog.infoTagged("FileUtils", defaultLocation);
        // The saved location wins only if it exists and is writable. Otherwise a USB mount is used
        // if the user preference allows it and one exists, and finally the files dir. The inited
        // flag makes initPaths run exactly once per init.
        if (!TextUtils.isEmpty(defaultLocation)) {
            File file = new File(defaultLocation);
            if (file.exists() && file.canWrite()) {
                inited = true;
                initPaths(defaultLocation);
            }
        }
        boolean useUsb = PreferenceHelper.getInstance(context).getBoolean("PRE_KEY_USER_USB_STOGAGE", false);

        if (!inited && useUsb && getUsbStorage() != null) {
            inited = true;
            initPaths(getUsbStorage());
        }

        if (!inited) {
            initPaths(context.getFilesDir().getAbsolutePath());
        }

        // mkdirs also creates missing parents. Its result is not checked, so later code still
        // tests canWrite.
        tempDir2 = new File(tempDir);
        if (!tempDir2.exists()) {
            tempDir2.mkdirs();
        }

        downloadDir2 = new File(downloadDir);
        if (!downloadDir2.exists()) {
            downloadDir2.mkdirs();
        }

        File romDir = new File(romsDir);
        if (!romDir.exists()) {
            romDir.mkdirs();
        }

        // Only when the base is under the private files dir are these folders and their parents up
        // to the package-named directory collected and chmodded to 705. That gives the owner full
        // access and others read and execute.
        if (isDefaultInAppFiles(context)) {
            collectAppDirs(tempDir2, appDirs, context);
            collectAppDirs(downloadDir2, appDirs, context);
            collectAppDirs(romDir, appDirs, context);

            for (String appDir : appDirs) {
                // 修改为 默认目录则需要修改文件夹权限
                ShellUtils.chmod("705", appDir);
            }
        }

        // Listeners are told before the location is saved. The value saved is basePath after
        // initPaths, which may differ from the saved location read earlier.
        AppChangeBroadcaster.sendDefDirChanged();

        PreferenceHelper.getInstance(context).setString("default_location", AppConstants.basePath);
    }


    /**
     * 改变默认安装路径
     */
    public static void changeDefaultDirectory(final Context context, String path){
        DebugLog.debug("changeDefaultDir---->" + path);
        // Unlike init, the new path is not checked for existence or writability before initPaths;
        // the folder setup below mirrors init.
        initPaths(path);
        tempDir2 = new File(tempDir);
        if(!tempDir2.exists()) tempDir2.mkdirs();
        downloadDir2 = new File(downloadDir);
        if(!downloadDir2.exists()) downloadDir2.mkdirs();
        File romDir = new File(romsDir);
        if (!romDir.exists()) romDir.mkdirs();

        if (isDefaultInAppFiles(context)) {
            collectAppDirs(tempDir2, appDirs, context);
            collectAppDirs(downloadDir2, appDirs, context);
            collectAppDirs(romDir, appDirs, context);

            for (String appDir : appDirs) {
                // 修改为 默认目录则需要修改文件夹权限
                ShellUtils.chmod("705", appDir);
            }
        }
        // Saves the raw path given, whereas init saves basePath, and does so before broadcasting,
        // the reverse of init's order.
        PreferenceHelper.getInstance(XiaoYApplication.get()).setString("default_location", path);
        AppChangeBroadcaster.sendDefDirChanged();
    }

    /**
     * Finds a file moved under newDir. It walks oldPath's components until one exists directly
     * inside newDir, then rebuilds the path from that component on. E.g. oldPath
     * "/mnt/a/games/x.apk" splits to "", "mnt", "a", "games", "x.apk". If "/data/d/games" exists,
     * iStart ends at 7, giving "/data/d/games/x.apk". It returns null if that file or any match is
     * missing.
     */
    public static String findExistingFile(String oldPath, String newDir){
        String[] tempPaths = oldPath.split("/");
        String sCurrPathName = null;
        int iStart = 0;
        for(int i = 0 ; i < tempPaths.length ; i ++){
            if (!TextUtils.isEmpty(tempPaths[i])) {
                File fileCurrDir = new File(newDir + "/" + tempPaths[i]);
                if (fileCurrDir.exists()) {
                    sCurrPathName = tempPaths[i];
                    break;
                }
            }
            // iStart is the offset of the next component: each skipped component adds its length
            // plus one for the slash. The break above leaves it at the start of the matched
            // component.
            iStart += tempPaths[i].length() + 1;
        }
        if(!TextUtils.isEmpty(sCurrPathName)){
            String sPathDest = newDir + "/" + oldPath.substring(iStart);
            File fileSDest = new File(sPathDest);
            if(fileSDest.exists()){
                return sPathDest;
            }
        }

        return null;
    }

    /**
     * Adds dir, then each ancestor, to the list, skipping duplicates. It stops before the
     * directory named after the package, or at the root. A path without the package name adds
     * nothing. E.g. for package p, "/data/data/p/files/temp" adds ".../files/temp" and
     * ".../files", then stops at "/data/data/p". A null list adds nothing.
     */
    public static void collectAppDirs(File dir, List<String> listAppDir, Context context) {
        String absolutePath = dir.getAbsolutePath();
        if (!absolutePath.contains(context.getPackageName())) {
            return;
        }
        if (listAppDir != null) {
            String PackageNamePath = absolutePath;
            if (!listAppDir.contains(PackageNamePath)) {
                listAppDir.add(PackageNamePath);
            }

            File parentDir = dir.getParentFile();
            if (parentDir == null || parentDir.getName().equals(context.getPackageName())) {
                return;
            } else {
                collectAppDirs(parentDir, listAppDir, context);
            }
        }
    }

    /**
     * Resets permissions on locationDir and its ancestors below the package directory, unless they
     * are in appDirs. Directories get 705; files get 604, meaning owner read-write and others
     * read.
     */
    public static void cleanStrayFiles(Context context, File locationDir) {

        String locationPath = locationDir.getAbsolutePath();
        if (!locationPath.contains(context.getPackageName())) {
            return;
        }

        List<String> allPaths = new ArrayList<>();
        collectAppDirs(locationDir, allPaths, context);

        // remove(Object) drops one occurrence, which is enough because collectAppDirs never adds a
        // duplicate.
        for (String s : appDirs) {
            allPaths.remove(s);
        }

        for (String allPath : allPaths) {
            if (new File(allPath).isDirectory()) {
                ShellUtils.chmod("705", allPath);
            } else if (new File(allPath).isFile()) {
                ShellUtils.chmod("604", allPath);
            }
        }
    }

    public static boolean isDefaultInAppFiles(Context context) {
        // A substring test: it is true when the files dir path appears anywhere in the base path,
        // such as that dir itself or a subfolder of it.
        if (getDefaultLocation().contains(context.getFilesDir().getAbsolutePath())) {
            return true;
        }
        return false;
    }

    @SuppressLint("DefaultLocale")
    public static boolean isUsbPath(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }

        // Lowercasing makes "USB" or "UDisk" match. sda through sdd count only when "sdcard" is
        // absent, because "sdcard" itself contains "sdc". E.g. "/mnt/sda1" is true and
        // "/mnt/sdcard" is false.
        String tmp = fileName.toLowerCase();
        boolean isSdCardPath = tmp.contains("usb") || tmp.contains("external_storage") || tmp.contains("udisk");
        if (isSdCardPath) {
            return true;
        } else {
            for (String diskName : usbDiskNames) {
                if (tmp.contains(diskName) && !tmp.contains("sdcard")) {
                    return true;
                }
            }
            return false;
        }
    }

    public static boolean saveStreamToFile(String savePath, String fileName,
                                           InputStream is) {
        // savePath is joined to fileName directly, so it must end with a separator, and
        // makeDirectory creates only its last level. The result is true only after reading to end
        // of stream; any exception leaves it false. The output is closed in finally, but the
        // caller's input stream is not closed here.
        boolean isOk = false;
        OutputStream bos = null;
        try {
            File file = null;
            // download dir
            makeDirectory(savePath);

            // download file
            file = createFile(savePath + fileName);

            bos = new FileOutputStream(file);

            byte[] buf = new byte[1024 * 400];
            int totalLen = 0;
            int len = 0;
            DebugLog.debug("=========== >>> FileUtils download splashBG file location = " + file.getAbsolutePath());
            // Copies in 409600-byte chunks until read returns -1; totalLen is used only for the
            // log line.
            for (; ; ) {
                len = is.read(buf);
                if (len == -1) {
                    DebugLog.debug("=========== >>>FileUtils download splashBG length = " + totalLen);

                    DebugLog.debug("=========== >>> FileUtils download finish ");
                    isOk = true;
                    break;
                }
                bos.write(buf, 0, len);
                totalLen += len;
            }
            bos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return isOk;
    }

    public static File makeDirectory(String createDirs) {
        File dirs = new File(createDirs);
        if (!dirs.exists()) {
            // mkdir creates one level only, and the File is returned whether or not creation
            // succeeded.
            dirs.mkdir();
        }

        return dirs;
    }

    public static File createFile(String fileName) throws IOException {
        File file = new File(fileName);
        // createNewFile leaves an existing file in place and returns false. saveStreamToFile then
        // truncates it by opening a non-appending FileOutputStream.
        file.createNewFile();

        return file;
    }

    public static void appendLog(String log) {
        // Lines take the form "yyyy-MM-dd HH:mm:ss|message" in the default time zone.
        String text = String.format("%s|%s", dateFormatter.format(new Date(), "yyyy-MM-dd HH:mm:ss"), log);
        writeLogFile(text);
    }

    /**
     * Synchronized on the class so concurrent appendLog calls do not interleave lines in gs.log.
     * Each line is UTF-8 text plus the platform line separator, or "\n" if that is unset. Every
     * failure, including Errors, is swallowed so logging never throws to callers.
     */
    private static synchronized void writeLogFile(String text) {

        OutputStream os = null;
        try {
            File logPath = new File(AppConstants.logDir);
            if (!logPath.exists()) {
                logPath.mkdirs();
            }
            if (logPath.exists()) {
                File log = new File(logPath, "gs.log");
                os = new FileOutputStream(log, true);
                byte[] contents = String.format("%s%s", text, System.getProperty("line.separator", "\n")).getBytes("utf-8");
                os.write(contents);
                os.flush();
            }
        } catch (IOException e) {
            // logging failures are ignored
        } catch (Throwable e) {
            // logging failures are ignored
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                }
            }
        }
    }


    /**
     * Recursively sums file lengths; directories add nothing themselves. A dir whose listFiles
     * returns null, such as a plain file or an unreadable dir, counts as 0.
     */
    public static long getFolderSize(File dir) {
        long size = 0;
        File[] fileList = dir.listFiles();
        if (fileList == null) {
            return size;
        }
        for (int i = 0; i < fileList.length; i++) {
            if (fileList[i].isDirectory()) {
                size = size + getFolderSize(fileList[i]);

            } else {
                size = size + fileList[i].length();

            }
        }
        return size;
    }

    public static List<String> getMountedDevices() {
        // Returns a copy so callers cannot change the shared list.
        return new ArrayList<String>(mountedDevices);
    }

    public static boolean isDefaultLocationWritable() {
        return !TextUtils.isEmpty(getDefaultLocation()) && new File(getDefaultLocation()).canWrite();
    }

    /**
     * True when the default download location is writable and has free blocks left.
     */
    public static boolean hasFreeSpace() {
        if (!isDefaultLocationWritable()) {
            return false;
        }
        StatFs stat = new StatFs(getDefaultLocation());
        // Any non-zero count of blocks free to the app passes, even a single block.
        return stat.getAvailableBlocks() > 0;
    }

    public static String getDefaultLocation() {
        // A bare separator counts as unset, so callers never get "/" as the base.
        if (TextUtils.isEmpty(basePath) || basePath.equals(File.separator)) {
            return "";
        } else {
            return basePath;
        }
    }

    /**
     * 取到usb
     */
    @SuppressLint("DefaultLocale")
    public static String getUsbStorage() {
        // Rescans only when the list is empty. It returns the first device whose lowercased path
        // contains "usb", or null.
        if (mountedDevices.size() == 0) {
            scanMountedDevices();
        }
        String ret = null;
        for (String dev : mountedDevices) {

            if (DebugLog.enabled) DebugLog.debug("FileUtils.getUsbStorage dev:" + dev);

            if (dev.toLowerCase(Locale.getDefault()).contains("usb")) {
                ret = dev;
                break;
            }
        }
        return ret;
    }

    /**
     * 删除插拔时的挂载的路径
     *
     * @param path
     */
    public static void removeMountedDevice(String path) {
        if (mountedDevices.contains(path)) {
            mountedDevices.remove(path);
        }
        // The list is saved even when path was not in it.
        saveMountPaths(mountedDevices);
    }

    /**
     * Returns true if external storage is mounted
     */
    public static boolean isExternalStorageMounted() {
        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * 取到存储路径
     */
    public static void scanMountedDevices() {
        // Rebuilds mountedDevices from the files dir, then the vold lines of /proc/mounts, then
        // the dev_mount lines of /system/etc/vold.fstab. Each file is read inside its own try, so
        // a failure in one still lets the other run. Paths containing "sdcard" are placed ahead of
        // other paths.
        DebugLog.verbose("FileUtils.scanDevMounts start ");

        List<String> sdcardPaths = new ArrayList<String>(10);
        List<String> otherPaths = new ArrayList<String>(10);
        // Uses appContext, so this must run after init has stored it.
        if (appContext.getFilesDir() != null) {
            File file = new File(appContext.getFilesDir().getAbsolutePath());
            if (file.exists() && file.canWrite()) {
                sdcardPaths.add(appContext.getFilesDir().getAbsolutePath());
                internalDirPath = appContext.getFilesDir().getAbsolutePath();
            }
        }

        // 解析/proc/mounts
        try {
            File mounts = new File("/proc/mounts");
            if (mounts.exists()) {
                Scanner scanner = new Scanner(mounts);
                try {
                while (scanner.hasNext()) {
                    String line = scanner.nextLine();
                    if (line.startsWith("/dev/block/vold/")) {
                        String[] lineElements = line.split(" ");

                        // /proc/mounts lines read "device mountpoint fstype options ...", so index
                        // 1 is the mount point.
                        String element = lineElements[1];
                        DebugLog.verbose("FileUtils.scanDevMounts element=" + element);
                        if (!sdcardPaths.contains(element) && !otherPaths.contains(element)) {
                            if (element.contains("sdcard")) {
                                addDevicePath(sdcardPaths, element);
                            } else {
                                addDevicePath(otherPaths, element);
                            }
                        }
                    }
                }
                } finally {
                    scanner.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 解析/system/etc/vold.fstab
        try {
            File mounts = new File("/system/etc/vold.fstab");
            if (mounts.exists()) {
                Scanner scanner = new Scanner(mounts);
                try {
                while (scanner.hasNext()) {
                    String line = scanner.nextLine();
                    if (line.startsWith("dev_mount")) {
                        String[] lineElements = line.split(" ");
                        if (lineElements.length < 3) {
                            continue;
                        }
                        // In dev_mount lines the third field is the mount point. Any ":" suffix is
                        // dropped, e.g. "/mnt/usb:5" becomes "/mnt/usb".
                        String element = lineElements[2];

                        if (element.contains(":")) {
                            element = element.substring(0, element.indexOf(":"));
                        }
                        DebugLog.debug("FileUtils.scanDevMounts element2=" + element);

                        if (!sdcardPaths.contains(element) && !otherPaths.contains(element)) {
                            if (element.contains("sdcard")) {
                                addDevicePath(sdcardPaths, element);
                            } else {
                                // Non-sdcard fstab paths are added directly rather than through
                                // addDevicePath.
                                otherPaths.add(element);
                            }
                        }
                    }
                }
                } finally {
                    scanner.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<String> vold = new ArrayList<String>();
        vold.addAll(sdcardPaths);
        vold.addAll(otherPaths);

        // Used for checking duplicates
        // We'll add checked devices to this list too so that
        // we don't have to do multiple stats on the same device
        final List<String> checked = new ArrayList<String>(10);

        // Paths with the same block size, free block count and total block count, e.g.
        // "[4096|1000|5000]", are treated as one device. Only the first is kept, and because the
        // list is sdcard-first, an sdcard path wins.
        List<String> right = new ArrayList<String>(10);
        for (String path : vold) {
            try {

                File file = new File(path);
                if (file.exists() && file.isDirectory() && file.canWrite()) {
                    StatFs statfs = new StatFs(file.getAbsolutePath());
                    StringBuffer static_id_sb = new StringBuffer("[");
                    long blockSize = statfs.getBlockSize();
                    long total = statfs.getAvailableBlocks();
                    long block = statfs.getBlockCount();
                    static_id_sb.append(blockSize).append("|").append(total)
                            .append("|").append(block);
                    static_id_sb.append("]");

                    // Skip devices whose block statistics match
                    // a device that is already checked
                    if (!checked.contains(static_id_sb.toString())) {
                        checked.add(static_id_sb.toString());
                        final File devFile = new File(path);
                        if (devFile.exists() && devFile.canWrite()) {
                            right.add(path);
                        }
                    }
                }

            } catch (Exception e) {
                if (DebugLog.enabled) {
                    e.printStackTrace();
                }
            }
        }

        vold.clear();
        // The shared list is replaced as a whole and then persisted under "mount_paths".
        mountedDevices.clear();
        for (String path : right) {

            if (!mountedDevices.contains(path)) {
                mountedDevices.add(path);
            }
        }
        saveMountPaths(mountedDevices);

        if (DebugLog.enabled) {
            for (String s : right) {
                DebugLog.info("mVold path:" + s);
            }

            DebugLog.debug("FileUtils mounted devices size="
                    + mountedDevices.size());

            DebugLog.debug("FileUtils.scanDevMounts end ");
        }

    }

    /**
     * On one build channel every path passed here is dropped. On that channel only the files dir
     * and non-sdcard fstab paths can appear.
     */
    private static void addDevicePath(List<String> paths, String element) {
        if (!XiaoYApplication.getChannelName().equals(XiaoYApplication.CHANNEL_XIAPU)) {
            paths.add(element);
        }

    }

    /**
     * Stores the paths joined by '&', e.g. "/a&/b"; the trailing '&' left by the loop is deleted.
     */
    private static void saveMountPaths(List<String> paths) {
        StringBuffer sb = new StringBuffer();
        for (String path : paths) {
            sb.append(path).append("&");
        }

        if (sb.length() != 0) {
            sb = sb.delete(sb.length() - 1, sb.length());
        }

        PreferenceHelper.getInstance(appContext).setString("mount_paths",
                sb.toString());

    }

    /**
     * Returns <name>.apk.tmp inside tempDir, e.g. "game.apk.tmp", creating the dir first if
     * needed. It returns null when url is null, name is empty, the dir is not writable or no
     * default location is set.
     */
    public static File getDownloadingTempFile(File tempDir, String url,
                                              Long resourceId, String name) {

        if (url == null || TextUtils.isEmpty(name)) {
            DebugLog.debugTagged("FileUtils.getDownloadingTmpFile",
                    String.format("url:%s", url));
            return null;
        }

        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }

        if (tempDir.canWrite() && !TextUtils.isEmpty(FileUtils.getDefaultLocation())) {
            return new File(tempDir, String.format("%s.%s.tmp", name, "apk"));
        }

        DebugLog.info("getDownloadingTempFile tempDir.canWrite():" + tempDir.canWrite()
                + " tempDirPath：" + tempDir.getAbsolutePath());

        return null;

    }

    /**
     * Follows the same rules as the overload above, but uses the shared tempDir2, which init or
     * changeDefaultDirectory must have set.
     */
    public static File getDownloadingTempFile(String url,
                                              Long resourceId, String name) {

        if (url == null || TextUtils.isEmpty(name)) {
            DebugLog.debugTagged("FileUtils.getDownloadingTmpFile",
                    String.format("url:%s", url));
            return null;
        }

        if (!tempDir2.exists()) {
            tempDir2.mkdirs();
        }

        if (tempDir2.canWrite() && !TextUtils.isEmpty(FileUtils.getDefaultLocation())) {
            return new File(tempDir2, String.format("%s.%s.tmp", name, "apk"));
        }

        DebugLog.info("getDownloadingTempFile tempDir.canWrite():" + tempDir2.canWrite()
                + " tempDirPath：" + tempDir2.getAbsolutePath());

        return null;

    }

    /**
     * URL-encodes the name, e.g. "my game" becomes "my+game". For the one resource type checked
     * here the encoded name is used as is; otherwise ".apk" is appended. Either way the file is
     * placed in downloadDir2.
     */
    public static File getDownloadedFile(String name, Long resourceId, String googleUrl) {
        try {
            name = URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        DebugLog.info("FileUtils.getDownloadedFile : name=" + name + " url=" + googleUrl);
        if (!downloadDir2.exists()) {
            downloadDir2.mkdirs();
        }
        if (resourceId.longValue() == ResourceType.XIAOY.getId()) {
            return new File(downloadDir2, name);
        } else {
            final StringBuffer sb = new StringBuffer().append(name).append(".")
                    .append("apk");
            return new File(downloadDir2, sb.toString());
        }
    }

    /**
     * 递归删除
     *
     * @param path
     */
    public static void deleteFileTree(File path, final TaskListener taskListener) {
        // Deletes depth-first, so a directory is empty by the time it is deleted. Cancellation is
        // checked at every entry: a cancel stops further deletes and leaves what is already gone.
        // onUpdate fires only for files actually deleted, never for directories.
        if (taskListener != null && taskListener.isCancelled()) {
            return;
        }
        DebugLog.debugTagged("delFileTree", path.getPath());

        if (path.isFile()) {
            // The size and name are read before delete, because a deleted file reports length 0.
            long size = path.length();
            String name = path.getName();
            boolean isDelete = path.delete();
            if (isDelete && taskListener != null) {
                taskListener.onUpdate(name, size);
            }
        } else {
            File[] children = path.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFileTree(child, taskListener);
                }
            }
            boolean isDelete = path.delete();
            DebugLog.verbose("FileUtils delFileTree delete success  = " + isDelete);
        }
    }

}
