/*
 * Adds one install task to the installer's waiting queue unless an equal task is already running
 * or queued, marking it WAIT. The duplicate check and the offer happen under one hold of
 * installer.lock, so another runnable holding that lock for an equal task sees it already queued.
 */
package com.lordalia.lib.installer;

import android.util.Log;

final class EnqueueRunnable implements Runnable {
    private InstallManager installer;
    private TaskBean task;

    public EnqueueRunnable(InstallManager installer, TaskBean task) {
        this.installer = installer;
        this.task = task;
    }

    @Override
    public final void run() {
        if (task == null) {
            return;
        }
        Log.i("mzw_installer", "onInstall wait lock");
        synchronized (installer.lock) {
            Log.i("mzw_installer", "enter lock");
            if (installer.running.contains(task) || installer.queue.contains(task)) {
                Log.w("CC", "task has retrun: " + installer.running.contains(task) + " " + installer.queue.contains(task));
                return;
            }
            task.status = InstallStatus.WAIT;
            installer.queue.offer(task);
        }
        // dispatch is called only after the lock is released, and is skipped when the task was
        // null or a duplicate.
        InstallManager.dispatch(installer, null);
    }
}
