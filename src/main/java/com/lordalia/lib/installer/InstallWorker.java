package com.lordalia.lib.installer;

/**
 * Queues one InstallBean of InstallManagerImpl at most once, then starts the next task.
 */
final class InstallWorker implements Runnable {
    private final InstallManagerImpl installer;
    private final InstallBean item;

    InstallWorker(InstallManagerImpl installer, InstallBean item) {
        this.installer = installer;
        this.item = item;
    }

    @Override
    public void run() {
        synchronized (installer.queueLock) {
            if (installer.runningTasks.contains(item) || installer.pendingTasks.contains(item)) {
                return;
            }
            item.setStatus(InstallStatus.WAIT);
            installer.pendingTasks.offer(item);
        }
        installer.startNext();
    }
}
