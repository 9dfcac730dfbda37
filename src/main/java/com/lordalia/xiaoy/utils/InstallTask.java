package com.lordalia.xiaoy.utils;

import android.content.Context;

import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.StoragePaths;

import java.io.File;

/**
 * Copies the bundled emulator apks out of the assets when missing or outdated.
 */
final class InstallTask
    implements Runnable
{
    private final Context context;
    private final InstallRequest callback;

    InstallTask(Context paramContext, InstallRequest paramInstallRequest)
    {
        this.context = paramContext;
        this.callback = paramInstallRequest;
    }

    @Override
    public final void run()
    {
        android.os.Process.setThreadPriority(10);
        File localFile1 = new File(StoragePaths.downloadDir + File.separator + "privarex_emulator_arcade.apk");
        if (!localFile1.exists())
        {
            EmulatorLauncher.copyAssetToFile(this.context, "privarex_emulator_arcade.apk", localFile1);
        }
        else if (EmulatorLauncher.isApkOutdated(this.context, localFile1))
        {
            localFile1.delete();
            EmulatorLauncher.copyAssetToFile(this.context, "privarex_emulator_arcade.apk", localFile1);
        }
        File localFile2 = new File(StoragePaths.downloadDir + File.separator + "privarex_emulator_fc.apk");
        if (!localFile2.exists())
        {
            EmulatorLauncher.copyAssetToFile(this.context, "privarex_emulator_fc.apk", localFile2);
        }
        else if (EmulatorLauncher.isApkOutdated(this.context, localFile2))
        {
            localFile2.delete();
            EmulatorLauncher.copyAssetToFile(this.context, "privarex_emulator_fc.apk", localFile2);
        }
        if (this.callback != null)
            XYApp.getInstance().mainHandler.post(new InstallNotifier(this.callback));
        EmulatorLauncher.clearInstallThread();
    }
}
