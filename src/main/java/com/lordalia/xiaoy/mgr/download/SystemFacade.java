package com.lordalia.xiaoy.mgr.download;

import android.app.Notification;
import android.content.Intent;
import android.net.NetworkInfo;

/**
 * 
 * This interface contains all OS-specific methods that the downloader service
 * needs.
 */
public interface SystemFacade {
	/**
	 * @see System#currentTimeMillis()
	 * @return The time in milliseconds since epoch time.
	 */
	public long currentTimeMillis();

	/**
	 * @return whether or not the network is roaming.
	 */

	public boolean isNetworkRoaming();

	/**
	 * A null result means there is no active network. Task.checkCanUseNetwork maps null to
	 * NETWORK_NO_CONNECTION and any other value to NETWORK_OK.
	 */
	public NetworkInfo getActiveNetworkInfo();

	/**
	 * 取消已加入到通知管理器中的任务通知栏
	 * 
	 * @param downloadId
	 *            要取消已加入到通知管理器中的任务id
	 */
	public void cancelNotification(long downloadId);

	/**
	 * 向通知管理器添加通知
	 * 
	 * @param downloadId
	 *            要加入到通知管理器中的任务id
	 * @param notification
	 *            添加的通知
	 */
	public void postNotification(long downloadId, Notification notification);

	/**
	 * 取消所有已加入到通知管理器中的任务通知栏
	 */
	public void cancelAllNotifications();

	/**
	 * 发送广播
	 * 
	 * @param intent
	 *            intent分享内容
	 */
	public void sendBroadcast(Intent intent);

	/**
	 * 启动线程
	 * 
	 * @param thread
	 *            启动的线程
	 */
	public void startThread(Thread thread);

}
