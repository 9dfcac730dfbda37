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

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.StoragePaths;
import com.lordalia.xiaoy.res.ResourceType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class EmulatorLauncher
{
    static Thread installThread = null;

    static void clearInstallThread()
    {
        installThread = null;
    }

    public static void installEmulator(Context paramContext, long paramLong)
    {
        String str;
        File localFile;
        if (paramLong == ResourceType.ARCADEGAME.value.longValue())
        {
            localFile = new File(StoragePaths.downloadDir + File.separator + "privarex_emulator_arcade.apk");
            str = "com.privarex.emulator.arcade";
        }
        else if (paramLong == ResourceType.FCGAME.value.longValue())
        {
            localFile = new File(StoragePaths.downloadDir + File.separator + "privarex_emulator_fc.apk");
            str = "com.privarex.emulator.fc";
        }
        else
        {
            return;
        }
        try
        {
            PackageManager localPackageManager = paramContext.getPackageManager();
            PackageInfo localPackageInfo1 = localPackageManager.getPackageInfo(str, 64);
            PackageInfo localPackageInfo2 = localPackageManager.getPackageArchiveInfo(localFile.getAbsolutePath(), 64);
            // An installed emulator signed differently from the bundled apk must be uninstalled first
            boolean bool2 = false;
            if (localPackageInfo1 != null && localPackageInfo2 != null)
            {
                Signature[] arrayOfSignature1 = localPackageInfo1.signatures;
                Signature[] arrayOfSignature2 = localPackageInfo2.signatures;
                if (arrayOfSignature1 != null && arrayOfSignature2 != null)
                {
                    if (arrayOfSignature1.length != arrayOfSignature2.length)
                    {
                        bool2 = true;
                    }
                    else
                    {
                        for (int k = 0; k < arrayOfSignature1.length; k++)
                        {
                            if (!arrayOfSignature1[k].equals(arrayOfSignature2[k]))
                            {
                                bool2 = true;
                                break;
                            }
                        }
                    }
                }
            }
            if (bool2)
            {
                ComponentName localComponentName = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.UninstallerActivity");
                Uri localUri2 = Uri.fromParts("package", str, null);
                Intent localIntent = new Intent("android.intent.action.DELETE", localUri2);
                localIntent.setComponent(localComponentName);
                localIntent.setFlags(268435456);
                paramContext.startActivity(localIntent);
                ToastHelper.getInstance(paramContext).showToast(R.string.emulator_uninstall_toast, 1);
                return;
            }
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        Uri localUri1 = Uri.fromFile(localFile);
        Intent localIntent = new Intent();
        localIntent.addFlags(268435456);
        localIntent.setAction("android.intent.action.VIEW");
        localIntent.setDataAndType(localUri1, "application/vnd.android.package-archive");
        paramContext.startActivity(localIntent);
    }

    public static void startInstallTask(Context paramContext, InstallRequest paramInstallRequest)
    {
        if (installThread == null)
        {
            installThread = new Thread(new InstallTask(paramContext, paramInstallRequest));
            installThread.start();
        }
    }

    public static void launchArcadeRom(Context paramContext, String paramString)
    {
        try
        {
            File localFile = new File(paramString);
            if (!localFile.exists())
            {
                String str = paramString.substring(0, 1 + paramString.indexOf("/ROMs/MAME4all"));
                if (!new File(str).canWrite())
                    ToastHelper.getInstance(paramContext).showToast(String.format(paramContext.getResources().getString(R.string.emulator_ext_storage_unmounted), new Object[] { str }), 1);
            }
            else
            {
                Intent localIntent = new Intent();
                PreferenceHelper localPreferenceHelper = PreferenceHelper.getInstance(paramContext);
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

    static void copyAssetToFile(Context paramContext, String paramString, File paramFile)
    {
        if (!paramFile.getParentFile().exists())
            paramFile.getParentFile().mkdirs();
        InputStream localInputStream = null;
        FileOutputStream localFileOutputStream = null;
        try
        {
            localInputStream = paramContext.getAssets().open(paramString);
            localFileOutputStream = new FileOutputStream(paramFile.getAbsolutePath());
            byte[] arrayOfByte = new byte[8192];
            while (true)
            {
                int i = localInputStream.read(arrayOfByte);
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

    public static boolean isApkOutdated(Context paramContext, File paramFile)
    {
        if (!paramFile.exists())
            return false;
        PackageInfo localPackageInfo = paramContext.getPackageManager().getPackageArchiveInfo(paramFile.getAbsolutePath(), 1);
        if (localPackageInfo == null)
            return false;
        int i = -1;
        if (localPackageInfo.packageName.equals("com.privarex.emulator.arcade"))
            i = 105;
        else if (localPackageInfo.packageName.equals("com.privarex.emulator.fc"))
            i = 62;
        return localPackageInfo.versionCode < i;
    }

    public static void launchFcRom(Context paramContext, String paramString)
    {
        try
        {
            File localFile = new File(paramString);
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

    private static boolean isPackageInstalled(Context paramContext, String paramString)
    {
        try
        {
            PackageInfo localPackageInfo = paramContext.getPackageManager().getPackageInfo(paramString, 0);
            if (localPackageInfo != null)
                return true;
        }
        catch (Exception localException)
        {
        }
        return false;
    }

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
