/*
 * Builds an InstallTask for one queued task from its item's path and name plus the SILENT_INSTALL
 * setting, and starts it with installer.callback receiving its events. Any exception thrown while
 * reading settings or starting the task is reported to that callback as error 1006 for this task.
 */
package com.lordalia.lib.installer;

import android.util.Log;

import com.lordalia.lib.config.ConfigKeys;
import com.lordalia.lib.config.ConfigManager;
import com.lordalia.lib.installer.task.InstallTask;
import com.lordalia.xiaoy.XYApp;

final class ExecuteRunnable implements Runnable {
    private InstallManager installer;
    private TaskBean task;

    public ExecuteRunnable(InstallManager installer, TaskBean task) {
        this.installer = installer;
        this.task = task;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void run() {
        try {
            final String name = task.item.name;
            final String path = task.item.path;
            // The settings below are loaded by the old app's start; bring it up if no old screen has.
            XYApp.getInstance();
            ((Boolean) ConfigManager.getInstance().get(ConfigKeys.VERIFY_INSTALL.key)).booleanValue();
            // The cast unboxes the stored value, so a missing setting throws here and ends up as
            // error 1006.
            boolean deleteZip = (boolean) ConfigManager.getInstance().get(ConfigKeys.SILENT_INSTALL.key);
            InstallTask installTask = new InstallTask(installer.context, task, path, name, deleteZip);
            Log.i("mzw_installer", "execute");
            installTask.execute(installer.callback);
        } catch (Exception e) {
            e.printStackTrace();
            installer.callback.onError(1006, e, task);
        }
    }
}
