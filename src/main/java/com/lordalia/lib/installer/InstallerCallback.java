/*
 * Receives install events for each TaskBean, updates the task's InstallStatus, calls
 * InstallManager.dispatch when a task fails, completes or finishes, and forwards each event by
 * method name to every registered listener through InstallManager.postCallback. A screen-dim wake
 * lock is taken when a task starts and released when it completes, finishes or fails.
 */
package com.lordalia.lib.installer;

import android.os.PowerManager;
import android.text.format.Formatter;

import com.lordalia.lib.installer.manifest.ManifestInfo;
import com.lordalia.lib.installer.task.InstallListener;

final class InstallerCallback implements InstallListener {
    private InstallManager installer;

    private InstallerCallback(InstallManager downloader) {
        installer = downloader;
    }

    /**
     * The byte argument is ignored; it only selects this package-visible constructor, which
     * forwards to the private one.
     */
    InstallerCallback(InstallManager downloader, byte unused) {
        this(downloader);
    }

    private void notifyListeners(String methodName, Object... args) {
        for (InstallListener listener : installer.listeners) {
            try {
                // Each listener gets its own MethodInvoker and is called later when the posted
                // runnable runs; a failure to build or post it for one listener is printed without
                // skipping the rest.
                MethodInvoker invoker = new MethodInvoker(listener, methodName, args);
                InstallManager.postCallback(installer, invoker);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final void onPrepare(Object taskHandle) {
        final TaskBean task = (TaskBean) taskHandle;
        task.status = InstallStatus.INSTALLINGAPK;
        notifyListeners("onPrepare", task);
    }

    @Override
    public final void onStart(Boolean unzip, Object taskHandle) {
        final TaskBean task = (TaskBean) taskHandle;
        // A path ending in .apk goes straight to INSTALLINGAPK, so a.apk is INSTALLINGAPK while
        // a.zip is marked VERIFYING.
        boolean isInstallApk = task.item.path.endsWith(".apk");
        task.status = isInstallApk ? InstallStatus.INSTALLINGAPK : InstallStatus.VERIFYING;
        notifyListeners("onStart", unzip, task);
        // Failure to create or acquire the wake lock is only printed, so the install goes on
        // without it; the later releases check for null.
        try {
            task.wakeLock = installer.powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, InstallManager.WAKE_LOCK_TAG);
            task.wakeLock.acquire();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public final void onError(Integer errorCode, Throwable t, Object taskHandle) {
        final TaskBean task = (TaskBean) taskHandle;
        task.status = InstallStatus.ERROR;
        errorCode.intValue();
        // ERROR is set before dispatch runs, and listeners are told only after it returns.
        InstallManager.dispatch(installer, task);
        // Listeners receive a new Throwable with the original as its cause, or a plain one with
        // message error when none was given.
        notifyListeners("onError", errorCode == null ? Integer.valueOf(0) : errorCode,
                t == null ? new Throwable("error") : new Throwable(t), task);
        try {
            if (task.wakeLock != null) {
                task.wakeLock.release();
            }
        } catch (Throwable t2) {
            t2.printStackTrace();
        }
    }

    @Override
    public final void onProgress(Long progress, Long length, Long speed, Long incrementProgress, Object taskHandle) {
        final TaskBean task = (TaskBean) taskHandle;
        task.status = InstallStatus.UNPACKING;
        task.previousLen = length;
        // 1.获得长度，该显示的文字
        String progressText = Formatter.formatFileSize(installer.context, progress) + "/" + Formatter.formatFileSize(installer.context, length);
        // 2.获得进度（百分比）
        int progressNum = (int) ((double) progress / length * 100.0);
        // The percentage is computed in double before truncation, so 512 of 2048 bytes gives 25
        // rather than the 0 integer division would give.
        if (progressNum <= 100) {
            String progressPercentage = progressNum + "%";
        }
        notifyListeners("onProgress", progress, length, speed, incrementProgress, task);
    }

    @Override
    public final void onComplete(Object taskHandle) {
        final TaskBean task = (TaskBean) taskHandle;
        // Completion and finish both reset the status to NULL, the state a new task starts in,
        // before dispatch and listener notification.
        task.status = InstallStatus.NULL;
        InstallManager.dispatch(installer, task);
        notifyListeners("onComplete", task);
        try {
            if (task.wakeLock != null) {
                task.wakeLock.release();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public final void onExtracted(Object taskHandle, ManifestInfo manifest, String error) {
        // Extraction and launch events change no status and only need the InstallEntry view of the
        // task.
        final InstallEntry task = (InstallEntry) taskHandle;
        notifyListeners("onExtracted", task, manifest, error);
    }

    @Override
    public final void onFinish(Object taskHandle, Boolean isCreateShortCut) {
        final TaskBean task = (TaskBean) taskHandle;
        task.status = InstallStatus.NULL;
        InstallManager.dispatch(installer, task);
        notifyListeners("onFinish", task, isCreateShortCut);
        try {
            if (task.wakeLock != null) {
                task.wakeLock.release();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public final void onLaunchInstaller(Object taskHandle) {
        final InstallEntry bean = (InstallEntry) taskHandle;
        notifyListeners("onLaunchInstaller", bean);
    }

    @Override
    public final void onVerified(Object taskHandle) {
        final TaskBean task = (TaskBean) taskHandle;
        task.status = InstallStatus.UNPACKING;
        notifyListeners("onVerified", task);
    }
}
