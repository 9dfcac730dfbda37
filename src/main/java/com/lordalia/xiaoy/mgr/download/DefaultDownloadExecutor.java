package com.lordalia.xiaoy.mgr.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * A cached thread pool; download threads are kept by their task name's hash so they can be
 * cancelled.
 */
public class DefaultDownloadExecutor implements DownloadExecutor {

    private final Context context;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<Integer, Future<?>> running = new ConcurrentHashMap<Integer, Future<?>>();

    public DefaultDownloadExecutor(Context context) {
        this.context = context;
    }

    @Override
    public void execute(Runnable task) {
        Future<?> future = executor.submit(task);
        if (task instanceof DownloadTask && ((DownloadTask) task).downloadItem.name != null) {
            running.put(((DownloadTask) task).downloadItem.name.hashCode(), future);
        }
    }

    @Override
    public long currentTime() {
        return System.currentTimeMillis();
    }

    @Override
    public void cancel(int key) {
        Future<?> future = running.remove(key);
        if (future != null) {
            future.cancel(true);
        }
    }

    @Override
    public NetworkInfo getNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
