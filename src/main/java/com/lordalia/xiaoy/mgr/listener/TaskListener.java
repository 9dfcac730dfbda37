/*
 * Callbacks fired when a task is added, removed or completed.
 */
package com.lordalia.xiaoy.mgr.listener;

import com.lordalia.xiaoy.mgr.domain.Task;

public interface TaskListener {

    void onTaskAdded(Task task, boolean isDowning, String status);

    void onTaskRemoved(Task task);

    void onTaskCompleted(Task task);
}
