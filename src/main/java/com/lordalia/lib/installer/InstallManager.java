package com.lordalia.lib.installer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import com.lordalia.lib.installer.manifest.ManifestInfo;
import com.lordalia.lib.installer.task.InstallListener;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Queues ypk/apk install tasks and runs one at a time; listeners are told of each stage on the
 * main thread.
 */
public final class InstallManager {
    public static final String WAKE_LOCK_TAG = "InstallManager";

    private static InstallManager instance;

    final Context context;
    final Object lock = new Object();
    final LinkedList<TaskBean> queue = new LinkedList<TaskBean>();
    final LinkedList<TaskBean> running = new LinkedList<TaskBean>();
    final List<InstallListener> listeners = new CopyOnWriteArrayList<InstallListener>();
    final InstallListener callback;
    final PowerManager powerManager;
    private final Handler handler;
    private final ExecutorService executor;

    public static synchronized InstallManager getInstance(Context context) {
        if (instance == null) {
            instance = new InstallManager(context.getApplicationContext());
        }
        return instance;
    }

    private InstallManager(Context context) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
        this.executor = Executors.newSingleThreadExecutor();
        this.callback = new InstallerCallback(this, (byte) 0);
        this.powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }

    public void addTask(TaskBean task) {
        executor.execute(new EnqueueRunnable(this, task));
    }

    public void addListener(InstallListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(InstallListener listener) {
        listeners.remove(listener);
    }

    /** The running task first, then those waiting. */
    public TaskBean[] getTasks() {
        synchronized (lock) {
            LinkedList<TaskBean> all = new LinkedList<TaskBean>(running);
            all.addAll(queue);
            return all.toArray(new TaskBean[all.size()]);
        }
    }

    /** Reads the manifest of the task's package; null when it has none or it can't be read. */
    public ManifestInfo parseManifest(TaskBean task) {
        File dir = new File(context.getCacheDir(), "manifest" + System.currentTimeMillis());
        try {
            dir.mkdirs();
            android.support.v4.app.a.b(task.item.path, dir.getAbsolutePath(), "mainifest.dat");
            File manifest = new File(dir, "mainifest.dat");
            ManifestInfo info = android.support.v4.app.a.d(new String(com.lordalia.lib.base64.TextCodec.transform(
                    com.lordalia.lib.common.util.codec.PayloadDecoder.decode(android.support.v4.app.a.b(manifest.getAbsolutePath()))), "gbk"));
            return info;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                android.support.v4.app.a.b(dir);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /** Drops the finished task (if any) and starts the next waiting one when none runs. */
    static void dispatch(InstallManager installer, TaskBean finished) {
        synchronized (installer.lock) {
            if (finished != null) {
                installer.running.remove(finished);
            }
            while (installer.running.isEmpty()) {
                TaskBean next = installer.queue.poll();
                if (next == null) {
                    break;
                }
                installer.running.add(next);
                installer.handler.post(new ExecuteRunnable(installer, next));
            }
        }
    }

    static void postCallback(InstallManager installer, Runnable runnable) {
        installer.handler.post(runnable);
    }
}
