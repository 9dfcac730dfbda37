/*
 * Base for download tasks, which run as Runnable units of work.
 */
package com.lordalia.xiaoy.download;

public abstract class AbsDownloadTask implements Runnable{

    public static class TaskWrapper {
    }
}
