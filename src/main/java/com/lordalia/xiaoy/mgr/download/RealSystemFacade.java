package com.lordalia.xiaoy.mgr.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The SystemFacade of a running device: the system clock, the connectivity and notification
 * services of the given context, its broadcasts, and plain threads.
 */
public class RealSystemFacade implements SystemFacade {
	private final Context context;
	private final NotificationManager notificationManager;

	public RealSystemFacade(Context context) {
		this.context = context;
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	public long currentTimeMillis() {
		return System.currentTimeMillis();
	}

	@Override
	public boolean isNetworkRoaming() {
		NetworkInfo info = getActiveNetworkInfo();
		return info != null && info.isRoaming();
	}

	@Override
	public NetworkInfo getActiveNetworkInfo() {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return connectivity == null ? null : connectivity.getActiveNetworkInfo();
	}

	@Override
	public void cancelNotification(long downloadId) {
		notificationManager.cancel((int) downloadId);
	}

	@Override
	public void postNotification(long downloadId, Notification notification) {
		notificationManager.notify((int) downloadId, notification);
	}

	@Override
	public void cancelAllNotifications() {
		notificationManager.cancelAll();
	}

	@Override
	public void sendBroadcast(Intent intent) {
		context.sendBroadcast(intent);
	}

	@Override
	public void startThread(Thread thread) {
		thread.start();
	}
}
