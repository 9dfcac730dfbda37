/*
 * Runs on the thread started by EmulatorLauncher.startInstallTask: prepares the arcade apk and
 * then the FC apk in the download directory, notifies the request on the main thread, and finally
 * clears the shared thread field so a new task can start.
 */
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
        // Larger values mean lower priority on Android, so the copy yields to the UI thread.
        android.os.Process.setThreadPriority(10);
        File arcadeApk = new File(StoragePaths.downloadDir + File.separator + "privarex_emulator_arcade.apk");
        if (!arcadeApk.exists())
        {
            EmulatorLauncher.copyAssetToFile(this.context, "privarex_emulator_arcade.apk", arcadeApk);
        }
        else if (EmulatorLauncher.isApkOutdated(this.context, arcadeApk))
        {
            // An outdated copy is removed and recopied from the assets, so the installer later
            // receives the bundled version.
            arcadeApk.delete();
            EmulatorLauncher.copyAssetToFile(this.context, "privarex_emulator_arcade.apk", arcadeApk);
        }
        File fcApk = new File(StoragePaths.downloadDir + File.separator + "privarex_emulator_fc.apk");
        if (!fcApk.exists())
        {
            EmulatorLauncher.copyAssetToFile(this.context, "privarex_emulator_fc.apk", fcApk);
        }
        else if (EmulatorLauncher.isApkOutdated(this.context, fcApk))
        {
            fcApk.delete();
            EmulatorLauncher.copyAssetToFile(this.context, "privarex_emulator_fc.apk", fcApk);
        }
        // The main handler lets InstallNotifier show toasts and start activities on the UI thread;
        // it is posted before the thread field is cleared, so the notice is queued before another
        // task can begin.
        if (this.callback != null)
            XYApp.getInstance().mainHandler.post(new InstallNotifier(this.callback));
        EmulatorLauncher.clearInstallThread();
    }
}
