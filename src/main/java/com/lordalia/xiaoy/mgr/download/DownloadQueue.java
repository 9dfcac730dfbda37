/*
 * Process-wide singleton that limits how many download tasks run at once. Pending tasks are
 * grouped by componentId in insertion order, and at most two per component and four overall are
 * started. enqueue adds a task and dispatches. onTaskFinished frees a slot, dispatches again, and
 * wakes threads waiting on this object once nothing is active or pending. Every method that reads
 * or changes the two maps synchronizes on the instance, so the maps are only touched under its
 * lock.
 */
package com.lordalia.xiaoy.mgr.download;

import android.content.ContentValues;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class DownloadQueue {
    private static final int MAX_ACTIVE_COUNT_PER_COMPONENT = 2;
    private static final int MAX_ACTIVE_COUNT = 2 * 2;
    private static final DownloadQueue instance = new DownloadQueue();
    /**
     * The outer key is a task's componentId, not a priority. Both levels keep insertion order, so
     * components are visited, and their tasks started, in the order they were enqueued.
     */
    private final LinkedHashMap<Integer, LinkedHashMap<Long, com.lordalia.xiaoy.mgr.domain.DownloadTask>> pendingByPriority = new LinkedHashMap();
    /**
     * Tasks already started, keyed by task id. Its size is the global count that is checked
     * against MAX_ACTIVE_COUNT.
     */
    private final HashMap<Long, com.lordalia.xiaoy.mgr.domain.DownloadTask> activeTasks = new HashMap();

    public static DownloadQueue getInstance() {
        return instance;
    }

    /**
     * Example: component 1 has three tasks pending and component 2 has two, with none active.
     * Component 1 starts two tasks (its per-component cap) and component 2 starts two, which
     * reaches four overall. Component 1's third task then waits for onTaskFinished.
     */
    private synchronized void dispatchTasks(){
        Iterator iter = this.pendingByPriority.keySet().iterator();
        while (this.activeTasks.size() < MAX_ACTIVE_COUNT && iter.hasNext()) {
            Integer key = (Integer) iter.next();
            LinkedHashMap pending = pendingByPriority.get(key);

            // Counts this component's running tasks, so tasks started by earlier dispatches count
            // toward its cap of two.
            Iterator taskIter = this.activeTasks.values().iterator();
            int ActiveTaskCount = 0;
            while (taskIter.hasNext()) {
                com.lordalia.xiaoy.mgr.domain.DownloadTask activeTask = (com.lordalia.xiaoy.mgr.domain.DownloadTask) taskIter.next();
                if (activeTask.componentId == key) {
                    ActiveTaskCount += 1;
                }
            }
            Iterator pendingIter = pending.keySet().iterator();
            // Started ids are collected here and removed after the scan, because removing from
            // pending while pendingIter walks it would throw ConcurrentModificationException.
            ArrayList removeList = new ArrayList();
            while (ActiveTaskCount < MAX_ACTIVE_COUNT_PER_COMPONENT && this.activeTasks.size() < MAX_ACTIVE_COUNT && pendingIter.hasNext()) {
                Long id = (Long) pendingIter.next();
                com.lordalia.xiaoy.mgr.domain.DownloadTask pendingTask = (com.lordalia.xiaoy.mgr.domain.DownloadTask) pending.get(id);


                // Paused and cancelled tasks are skipped but stay in pending, so every later
                // dispatch looks at them again.
                if (pendingTask.control == 63) { // 取消: 不启动
                } else if (pendingTask.control == 61) { // 暂停: 不启动
                } else {
                    // 执行添加过程: the task marks its row running and hands its thread to the executor
                    pendingTask.startDownload();

                    removeList.add(id);
                    ActiveTaskCount += 1;
                    this.activeTasks.put(id, pendingTask);
                }
            }
            Iterator removeIter = removeList.iterator();
            while (removeIter.hasNext()) {
                Long removeId = (Long) removeIter.next();
                pending.remove(removeId);
                // A component whose pending map has emptied is dropped through the outer iterator,
                // which keeps the walk over pendingByPriority valid.
                if (pending.size() == 0) {
                    iter.remove();
                    pending = null;
                }
            }
        }
    }

    /**
     * A task whose id is already pending under the same componentId is not added a second time.
     * Dispatch runs either way, so this call may start the task at once.
     */
    public final synchronized void enqueue(com.lordalia.xiaoy.mgr.domain.DownloadTask task) {
        LinkedHashMap<Long, com.lordalia.xiaoy.mgr.domain.DownloadTask> queue;
        if (this.pendingByPriority.containsKey(task.componentId)) {
            queue = (LinkedHashMap) this.pendingByPriority.get(task.componentId);
            if (!queue.containsKey(task.id)) {
                queue.put(task.id, task);
            }
        } else {
            queue = new LinkedHashMap();
            queue.put(task.id, task);
            this.pendingByPriority.put(task.componentId, queue);
        }
        dispatchTasks();
    }

    /**
     * Returns true if the id is active or pending under any component; the active map is checked
     * first.
     */
    public final synchronized boolean isQueuedOrActive(long id) {
        boolean foundActive = false;
        if (this.activeTasks.containsKey(id)) {
            foundActive = true;
        } else {
            Iterator iter = this.pendingByPriority.values().iterator();
            while (iter.hasNext()) {
                if (((LinkedHashMap) iter.next()).containsKey(id)) {
                    foundActive = true;
                    break;
                } else {
                    foundActive = false;
                }
            }
        }
        return foundActive;
    }

    /**
     * Dispatch runs before the emptiness check, so notifyAll fires only when nothing is running
     * and nothing is left pending.
     */
    public final synchronized void onTaskFinished(long id) {
        this.activeTasks.remove(Long.valueOf(id));
        dispatchTasks();
        if (this.activeTasks.size() == 0 && this.pendingByPriority.size() == 0) {
            notifyAll();
        }
    }

    /**
     * Removes the id from every component's pending map. A task that is already active stays in
     * activeTasks.
     */
    public final synchronized void removePending(long id) {
        Iterator iter = this.pendingByPriority.values().iterator();
        while (iter.hasNext()) {
            LinkedHashMap pending = (LinkedHashMap) iter.next();
            if (pending.containsKey(id)) {
                pending.remove(Long.valueOf(id));
            }
        }
    }
}
