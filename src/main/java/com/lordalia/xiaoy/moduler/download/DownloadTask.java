package com.lordalia.xiaoy.moduler.download;

import android.content.Context;

import com.lordalia.xiaoy.moduler.download.listener.ItemFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * One download held by DownloadManager. The row lives in the mgmt provider; subclasses follow it
 * and tell their listeners.
 */
public abstract class DownloadTask {

    protected List<DownloadListener> listeners = new ArrayList<DownloadListener>();

    /**
     * Answers 65537 path, 65538 package name, 65539 percent, 65540 speed.
     */
    protected ItemFactory itemFactory;

    public void addListener(DownloadListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    public ItemFactory getItemFactory() {
        return itemFactory;
    }

    /** One of the MessageCodes values. */
    public abstract int getState();

    /** Creates the provider row and starts following it. */
    public abstract void startDownload();

    /** Resumes a paused or failed download. */
    public abstract void start();

    /** Stops following the row. */
    protected abstract void release();

    /** Pauses the download. */
    public abstract void stop();

    /** Cancels the download; the row and its file are then removed. */
    public abstract void cancel();

    /** Works in the given context from now on and follows its row. */
    public abstract void attach(Context context);
}
