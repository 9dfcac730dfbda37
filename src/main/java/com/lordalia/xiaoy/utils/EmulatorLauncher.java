/*
 * Installs, checks and launches two external emulator apps, arcade and FC, whose apks are bundled
 * as assets. startInstallTask starts an InstallTask thread that copies each apk into
 * StoragePaths.downloadDir through copyAssetToFile when it is missing or below its minimum version
 * code. InstallTask then posts InstallNotifier to the main thread, which calls installEmulator to
 * hand the copied apk to the system installer. The static installThread field lets only one copy
 * run at a time until InstallTask clears it. The two launch methods start an emulator activity for
 * a ROM file and share one gamepad-intro preference flag.
 */
package com.lordalia.xiaoy.utils;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.StoragePaths;
import com.lordalia.xiaoy.res.ResourceType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class EmulatorLauncher
{
    /**
     * Non-null while a copy task is running; startInstallTask starts no new thread while it is
     * set, and InstallTask resets it through clearInstallThread as its last step.
     */
    static Thread installThread = null;

    static void clearInstallThread()
    {
        installThread = null;
    }

    /**
     * Picks the apk file and package name from the resource type, then either asks the system to
     * uninstall a differently signed installed copy or opens the apk with the package installer.
     * Any other resource type returns without doing anything. The apk is expected in the download
     * directory, where InstallTask copies it before InstallNotifier calls this method.
     */
    public static void installEmulator(Context paramContext, long resourceType)
    {
        String packageName;
        File apkFile;
        if (resourceType == ResourceType.ARCADEGAME.value.longValue())
        {
            apkFile = new File(StoragePaths.downloadDir + File.separator + "privarex_emulator_arcade.apk");
            packageName = "com.privarex.emulator.arcade";
        }
        else if (resourceType == ResourceType.FCGAME.value.longValue())
        {
            apkFile = new File(StoragePaths.downloadDir + File.separator + "privarex_emulator_fc.apk");
            packageName = "com.privarex.emulator.fc";
        }
        else
        {
            return;
        }
        try
        {
            PackageManager localPackageManager = paramContext.getPackageManager();
            // Throws NameNotFoundException when the emulator is not installed; the catch below
            // then falls through to a plain install.
            PackageInfo installedInfo = localPackageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            PackageInfo archiveInfo = localPackageManager.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            // An installed emulator signed differently from the bundled apk must be uninstalled first
            boolean signaturesDiffer = false;
            // If either package info is unavailable, signaturesDiffer stays false and the install
            // intent is sent.
            if (installedInfo != null && archiveInfo != null)
            {
                Signature[] installedSignatures = installedInfo.signatures;
                Signature[] archiveSignatures = archiveInfo.signatures;
                if (installedSignatures != null && archiveSignatures != null)
                {
                    if (installedSignatures.length != archiveSignatures.length)
                    {
                        signaturesDiffer = true;
                    }
                    else
                    {
                        // Compares position by position, so the same signatures in a different
                        // order also count as different.
                        for (int k = 0; k < installedSignatures.length; k++)
                        {
                            if (!installedSignatures[k].equals(archiveSignatures[k]))
                            {
                                signaturesDiffer = true;
                                break;
                            }
                        }
                    }
                }
            }
            // Returns after starting the uninstaller, so no install intent is sent in this call;
            // the toast tells the user, and a later installEmulator call has to do the install.
            if (signaturesDiffer)
            {
                ComponentName localComponentName = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.UninstallerActivity");
                Intent localIntent = new Intent("android.intent.action.DELETE", Uri.fromParts("package", packageName, null));
                localIntent.setComponent(localComponentName);
                localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                paramContext.startActivity(localIntent);
                ToastHelper.getInstance(paramContext).showToast(R.string.emulator_uninstall_toast, Toast.LENGTH_LONG);
                return;
            }
        }
        catch (Exception localException)
        {
            // Errors during the signature check are only logged; control falls through to sending
            // the install intent.
            localException.printStackTrace();
        }
        // The apk is opened through a file URI with the package-archive MIME type; NEW_TASK is
        // needed because the context passed in need not be an Activity.
        Uri apkUri = Uri.fromFile(apkFile);
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction("android.intent.action.VIEW");
        localIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        paramContext.startActivity(localIntent);
    }

    /**
     * Repeated calls while a copy is in progress are ignored; the request travels to InstallTask
     * so the user is notified when the copy finishes.
     */
    public static void startInstallTask(Context paramContext, InstallRequest paramInstallRequest)
    {
        if (installThread == null)
        {
            installThread = new Thread(new InstallTask(paramContext, paramInstallRequest));
            installThread.start();
        }
    }

    /**
     * When the ROM file is missing, the path up to and including the slash before ROMs/MAME4all is
     * taken as the storage root, and a toast appears only if that root is not writable; e.g.
     * /sdcard/ROMs/MAME4all/roms/a.zip gives /sdcard/. ActivityNotFoundException, thrown when the
     * arcade emulator is absent, is swallowed so the call just does nothing.
     */
    public static void launchArcadeRom(Context paramContext, String romPath)
    {
        try
        {
            File localFile = new File(romPath);
            if (!localFile.exists())
            {
                String storageRoot = romPath.substring(0, 1 + romPath.indexOf("/ROMs/MAME4all"));
                if (!new File(storageRoot).canWrite())
                    ToastHelper.getInstance(paramContext).showToast(String.format(paramContext.getResources().getString(R.string.emulator_ext_storage_unmounted), new Object[] { storageRoot }), Toast.LENGTH_LONG);
            }
            else
            {
                Intent localIntent = new Intent();
                PreferenceHelper localPreferenceHelper = PreferenceHelper.getInstance(paramContext);
                // The first launch of either emulator goes to its gamepad intro screen and sets
                // this flag; launchFcRom reads and writes the same key, so the intro is shown once
                // across both emulators.
                if (localPreferenceHelper.getBoolean("PRE_KEY_GAMEPAD_INTRO_DISPLAYED", false))
                {
                    localIntent.setClassName("com.privarex.emulator.arcade", "com.privarex.emulator.arcade.MAME4all");
                }
                else
                {
                    localIntent.setClassName("com.privarex.emulator.arcade", "com.privarex.emulator.arcade.GamepadIntroActivity");
                    localPreferenceHelper.putBoolean("PRE_KEY_GAMEPAD_INTRO_DISPLAYED", true);
                }
                String path = localFile.getAbsolutePath();
                localIntent.putExtra("ROM_NAME", localFile.getName());
                // ROM_PATH is the prefix up to and including the slash before the first lowercase
                // /roms; for /sdcard/ROMs/MAME4all/roms/a.zip it is /sdcard/ROMs/MAME4all/ and
                // ROM_NAME is a.zip.
                localIntent.putExtra("ROM_PATH", path.substring(0, 1 + path.indexOf("/roms")));
                localIntent.putExtra("NUM_OF_BUTTON", 0);
                localIntent.putExtra("BPLUSX", 0);
                paramContext.startActivity(localIntent);
            }
        }
        catch (ActivityNotFoundException localActivityNotFoundException)
        {
        }
    }

    /**
     * Streams the named asset into paramFile in 8 KB chunks, creating missing parent directories
     * first. On an IOException the partly written file is deleted, so InstallTask's exists() check
     * treats it as missing on a later run; the streams are closed in finally whether or not the
     * copy succeeded.
     */
    static void copyAssetToFile(Context paramContext, String assetName, File paramFile)
    {
        if (!paramFile.getParentFile().exists())
            paramFile.getParentFile().mkdirs();
        InputStream localInputStream = null;
        FileOutputStream localFileOutputStream = null;
        try
        {
            localInputStream = paramContext.getAssets().open(assetName);
            localFileOutputStream = new FileOutputStream(paramFile.getAbsolutePath());
            byte[] arrayOfByte = new byte[8192];
            while (true)
            {
                int i = localInputStream.read(arrayOfByte);
                // read returns -1 at end of stream, which ends the loop.
                if (i <= 0)
                    break;
                localFileOutputStream.write(arrayOfByte, 0, i);
            }
        }
        catch (IOException localIOException)
        {
            Log.i("zz", localIOException.getMessage(), localIOException);
            paramFile.delete();
        }
        finally
        {
            try
            {
                if (localFileOutputStream != null)
                    localFileOutputStream.close();
                if (localInputStream != null)
                    localInputStream.close();
            }
            catch (IOException localCloseException)
            {
                Log.i("zz", localCloseException.getMessage(), localCloseException);
            }
        }
    }

    public static boolean isFcInstalled(Context paramContext)
    {
        return isPackageInstalled(paramContext, "com.privarex.emulator.fc");
    }

    /**
     * Reads the archive's package name and version code and compares them with the same minimum
     * codes used by isArcadeOutdated and isFcOutdated: 105 for arcade, 62 for FC. A missing or
     * unparsable file returns false, and for any other package the threshold stays -1, so only a
     * version code below -1 counts as outdated. E.g. an arcade apk with versionCode 104 returns
     * true, and InstallTask recopies it.
     */
    public static boolean isApkOutdated(Context paramContext, File paramFile)
    {
        if (!paramFile.exists())
            return false;
        PackageInfo localPackageInfo = paramContext.getPackageManager().getPackageArchiveInfo(paramFile.getAbsolutePath(), 1);
        if (localPackageInfo == null)
            return false;
        int minVersionCode = -1;
        if (localPackageInfo.packageName.equals("com.privarex.emulator.arcade"))
            minVersionCode = 105;
        else if (localPackageInfo.packageName.equals("com.privarex.emulator.fc"))
            minVersionCode = 62;
        return localPackageInfo.versionCode < minVersionCode;
    }

    /**
     * Opens the ROM in the FC emulator by passing it as the intent data; a missing file or an
     * absent emulator leaves the call doing nothing.
     */
    public static void launchFcRom(Context paramContext, String romPath)
    {
        try
        {
            File localFile = new File(romPath);
            if (localFile.exists())
            {
                Intent localIntent = new Intent("android.intent.action.VIEW");
                PreferenceHelper localPreferenceHelper = PreferenceHelper.getInstance(paramContext);
                if (localPreferenceHelper.getBoolean("PRE_KEY_GAMEPAD_INTRO_DISPLAYED", false))
                {
                    localIntent.setClassName("com.privarex.emulator.fc", "com.privarex.emulator.fc.EmulatorActivity");
                }
                else
                {
                    localIntent.setClassName("com.privarex.emulator.fc", "com.privarex.emulator.fc.GamepadIntroActivity");
                    localPreferenceHelper.putBoolean("PRE_KEY_GAMEPAD_INTRO_DISPLAYED", true);
                }
                localIntent.setData(Uri.fromFile(localFile));
                paramContext.startActivity(localIntent);
            }
        }
        catch (ActivityNotFoundException localActivityNotFoundException)
        {
        }
    }

    public static boolean isArcadeInstalled(Context paramContext)
    {
        return isPackageInstalled(paramContext, "com.privarex.emulator.arcade");
    }

    /**
     * getPackageInfo throws for a package that is not installed; any exception is caught and
     * reported as not installed.
     */
    private static boolean isPackageInstalled(Context paramContext, String packageName)
    {
        try
        {
            PackageInfo localPackageInfo = paramContext.getPackageManager().getPackageInfo(packageName, 0);
            if (localPackageInfo != null)
                return true;
        }
        catch (Exception localException)
        {
        }
        return false;
    }

    /**
     * True only when the arcade emulator is installed with a version code below 105; when it is
     * not installed the exception is logged and false is returned.
     */
    public static boolean isArcadeOutdated(Context paramContext)
    {
        PackageInfo localPackageInfo;
        try
        {
            localPackageInfo = paramContext.getPackageManager().getPackageInfo("com.privarex.emulator.arcade", 0);
        }
        catch (PackageManager.NameNotFoundException localNameNotFoundException)
        {
            localNameNotFoundException.printStackTrace();
            localPackageInfo = null;
        }
        return localPackageInfo != null && localPackageInfo.versionCode < 105;
    }

    /**
     * Same check as isArcadeOutdated, for the FC emulator with threshold 62.
     */
    public static boolean isFcOutdated(Context paramContext)
    {
        PackageInfo localPackageInfo;
        try
        {
            localPackageInfo = paramContext.getPackageManager().getPackageInfo("com.privarex.emulator.fc", 0);
        }
        catch (PackageManager.NameNotFoundException localNameNotFoundException)
        {
            localNameNotFoundException.printStackTrace();
            localPackageInfo = null;
        }
        return localPackageInfo != null && localPackageInfo.versionCode < 62;
    }
}
