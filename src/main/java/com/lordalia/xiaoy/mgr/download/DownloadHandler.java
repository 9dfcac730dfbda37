/*
 * Process-wide queue that keeps at most 4 tasks running and at most 2 per component. Waiting tasks
 * sit in per-component groups kept in insertion order; enqueueDownload and dequeueDownload both
 * call startDownloadThread, which walks the groups, starts ready tasks and moves them into
 * mDownloadsInProgress. Every method that touches the maps is synchronized on the single instance,
 * and dequeueDownload calls notifyAll on it once nothing is running or waiting.
 */
package com.lordalia.xiaoy.mgr.download;

import com.lordalia.xiaoy.moduler.Utils.FileUtils;
import com.lordalia.xiaoy.data.utils.MLog;
import com.lordalia.xiaoy.mgr.domain.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class DownloadHandler {
	// 这张表中存放正在下载的游戏
	public final HashMap<Long, Task> mDownloadsInProgress = new HashMap<Long, Task>();
	// 这张表中存放需要下载的游戏
	private final LinkedHashMap<Integer, LinkedHashMap<Long, Task>> mDownloadsCollection = new LinkedHashMap<Integer, LinkedHashMap<Long, Task>>();

	private static final DownloadHandler mDownloadHandler = new DownloadHandler();

	public static DownloadHandler getInstance() {
		return mDownloadHandler;
	}

	/**
	 * 向下载队列添加新任务
	 * 
	 * @param task
	 *            要下载的任务
	 */
	public synchronized void enqueueDownload(Task task) {
		// 判断mDownloadsCollection中是否存在相同component id的任务
		if (mDownloadsCollection.containsKey(task.mComponentId)) {
			LinkedHashMap<Long, Task> mDownloadsQueue = mDownloadsCollection
					.get(task.mComponentId);
			// An id already waiting in this group is ignored and the first Task object is kept.
			if (!mDownloadsQueue.containsKey(task.mId)) {
				mDownloadsQueue.put(task.mId, task);
			}
		} else {
			LinkedHashMap<Long, Task> mDownloadsQueue = new LinkedHashMap<Long, Task>();
			mDownloadsQueue.put(task.mId, task);
			mDownloadsCollection.put(task.mComponentId, mDownloadsQueue);
		}
		MLog.download("DownloadHandler enqueueDownload task, mDownloadsInProgress size, mDownloadsCollection size :  "
				+ mDownloadsInProgress.size()
				+ ","
				+ mDownloadsCollection.size());

		startDownloadThread();// 开始执行下载任务
	}

	/**
	 * 开始执行游戏下载
	 */
	private synchronized void startDownloadThread() {
		// Groups are visited in the order their component ids were first added; a group that is
		// emptied and removed goes to the end when it is created again.
		Iterator<Integer> iter = mDownloadsCollection.keySet().iterator();// 遍历所有下载组

		while (mDownloadsInProgress.size() < 4
				&& iter.hasNext()) {
			Integer componentId = iter.next();
			LinkedHashMap<Long, Task> tempMap = mDownloadsCollection
					.get(componentId);

			int startCount = 0;
			Iterator<Task> inIter = mDownloadsInProgress.values().iterator();// 遍历所有正在下载的任务
			while (inIter.hasNext()) {
				Task task = inIter.next();
				if (task.mComponentId == componentId) {
					startCount++;
				}
			}

			Iterator<Long> it = tempMap.keySet().iterator();
			ArrayList<Long> removeList = new ArrayList<Long>();
			// Example: with 3 tasks running, 1 of them in this group, only one more starts here
			// before the global cap of 4 stops both loops.
			while (startCount < 2 && mDownloadsInProgress.size() < 4
					&& it.hasNext()) {
				Long id = it.next();
				Task task = tempMap.get(id);
				if (MLog.isShowLog) {
					String format = "DownloadHandler.startDownloadThread ："
							+ " name=%s,control=%s,status=%s,queue.size="
							+ "%s,mDownloadsInProgress=%s";
					String log = String.format(format, task.mName,
							task.mControl, task.mStatus, tempMap.size(),
							mDownloadsInProgress.size());
					MLog.download(log);
				}
				// Tasks with control 61 or 63 are passed over but stay in the group for a later
				// pass.
				if (task.mControl != 63
						&& task.mControl != 61) {
					// The task writes its row and starts its thread while this lock is held, and
					// only then enters the running map.
					task.startDownloadThread();
					removeList.add(id);
					startCount++;
					if (MLog.isShowLog) {
						MLog.download("DownloadHandler.startDownloadThread ："
								+ " component id = " + componentId
								+ ",startCount = " + startCount);
					}
					mDownloadsInProgress.put(id, task);
					if (MLog.isShowLog) {
						MLog.download("DownloadHandler started download for : "
								+ task.mName);
					}
				}
			}
			// Removals wait until iteration ends, since changing tempMap during its keySet
			// iteration would throw ConcurrentModificationException.
			Iterator<Long> removeIter = removeList.iterator();
			while (removeIter.hasNext()) {
				Long id = removeIter.next();
				if (MLog.isShowLog) {
					MLog.download("DownloadHandler.startDownloadThread ："
							+ "  queue remove id =  " + id);
				}
				tempMap.remove(id);
				if (tempMap.size() == 0) {
					// Removing the empty group through the outer iterator keeps that iteration
					// valid.
					iter.remove();
					tempMap = null;
				}
			}
		}
	}

	/**
	 * 查询mDownloadsCollection或mDownloadsInProgress是否存在指定id的任务
	 * 
	 * @param id
	 *            要查询的任务id
	 * @return 存在返回true，不存在返回false
	 */
	public synchronized boolean hasDownloadInQueue(long id) {
		// Counts a task as queued whether it is running or still waiting.
		if (mDownloadsInProgress.containsKey(id)) {
			return true;
		}
		Iterator<LinkedHashMap<Long, Task>> iter = mDownloadsCollection
				.values().iterator();
		while (iter.hasNext()) {
			LinkedHashMap<Long, Task> value = iter.next();
			if (value.containsKey(id)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 从队列中删除下载任务
	 * 
	 * @param id
	 *            要删除下载任务的id
	 */
	public synchronized void dequeueDownload(long id) {
		if (MLog.isShowLog) {
			String log = "DownloadHandler dequeueDownload id, mDownloadsInProgress size, mDownloadsCollection size : "
					+ id
					+ ","
					+ mDownloadsInProgress.size()
					+ ","
					+ mDownloadsCollection.size();
			MLog.download(log);
			FileUtils.appendLog(log);
		}
		// Freeing the slot first lets the following startDownloadThread call start waiting tasks
		// in its place.
		mDownloadsInProgress.remove(id);
		MLog.download("DownloadHandler dequeueDownload id, mDownloadsInProgress size, mDownloadsCollection size : "
				+ id
				+ ","
				+ mDownloadsInProgress.size()
				+ ","
				+ mDownloadsCollection.size());
		startDownloadThread();

		// size() here counts component groups, not tasks.
		if (mDownloadsInProgress.size() == 0
				&& mDownloadsCollection.size() == 0) {
			this.notifyAll();
		}
	}

	/**
	 * 删除指定id的下载任务，从mDownloadsCollection中
	 * 
	 * @param id
	 *            要删除下载任务的id
	 */
	public synchronized void dequeueWaitDownload(long id) {
		// Only waiting groups are searched; the running map is untouched and no new task is
		// started.
		Iterator<LinkedHashMap<Long, Task>> iter = mDownloadsCollection
				.values().iterator();
		while (iter.hasNext()) {
			LinkedHashMap<Long, Task> value = iter.next();
			if (value.containsKey(id)) {
				value.remove(id);
			}
		}
	}

}
