/*
 * Manages package installs as a process-wide singleton. install hands each InstallBean to a worker
 * on a six-thread pool, while startNext moves tasks from the pending queue to the running list one
 * at a time and posts their start to the main thread. The inner ManagerListener receives task
 * events, updates the bean's status, progress and wake lock, and re-posts each event by callback
 * name to every registered listener on the main thread. Success, cancel and error free the running
 * slot, which calls startNext again. loadTaskInfo separately reads a package's manifest and icon.
 */
package com.lordalia.lib.installer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.text.format.Formatter;

import android.support.v4.app.a;
import android.util.Log;

import com.lordalia.lib.base64.TextCodec;
import com.lordalia.lib.common.util.codec.PayloadDecoder;
import com.lordalia.lib.installer.callback.InstallCallback;
import com.lordalia.xiaoy.mgr.task.AppInfo2;
import com.lordalia.lib.installer.model.parser.AppInfoParser;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * description: 安装文件管理器
 */
public class InstallManagerImpl{
	
	/**
	 * Also used as the wake lock tag in onPrepare.
	 */
	static final String TAG = InstallManagerImpl.class.getSimpleName();

	private static InstallManagerImpl instance = null;

	Context context;
	/**
	 * 所有监听器
	 */
	List<InstallCallback<InstallBean>> listeners;
	/**
	 * 待安装列表
	 */
	Queue<InstallBean> pendingTasks = null;
	/**
	 * 安装中列表
	 */
	LinkedList<InstallBean> runningTasks = null;
	PowerManager powerManager;

	/**
	 * Guards pendingTasks and runningTasks inside startNext and removeRunning.
	 */
	Object queueLock;

	/**
	 * Created with no looper argument, so it binds to the looper of the thread that first calls
	 * getInstance, and listener callbacks are posted there.
	 */
	private Handler mainHandler;

	private ExecutorService executor;

	/**
	 * Lazily creates the single instance under the class lock; the context passed on later calls
	 * is ignored.
	 */
	public static synchronized InstallManagerImpl getInstance(final Context context) {
		if (instance == null) {
			instance = new InstallManagerImpl(context);
		}
		return instance;
	}

	InstallCallback<InstallBean> managerListener;

	private InstallManagerImpl(final Context context) {
		this.context = context;
		pendingTasks = new LinkedList<InstallBean>();
		runningTasks = new LinkedList<InstallBean>();
		mainHandler = new Handler();
		executor = Executors.newFixedThreadPool(6);
		queueLock = new Object();
		listeners = new LinkedList<InstallCallback<InstallBean>>();
		managerListener = new ManagerListener();
		powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
	}

	/**
	 * Calls startNext even when item is null, so freeing the slot always lets the next pending
	 * task start.
	 */
	private void removeRunning(final InstallBean item) {
		if (item != null) {
			Log.i("stv_installer", "wait  running lock");
			synchronized (queueLock) {
				runningTasks.remove(item);
			}
		}
		startNext();
	}

	/**
	 * Each event first updates the InstallBean's fields, then forwards the same callback name and
	 * arguments to every external listener.
	 */
	private class ManagerListener implements InstallCallback<InstallBean> {

		public void notifyData() {
			notifyListener("notifyData");
		}

		@Override
		public boolean continueProcess() {
			return true;
		}

		@Override
		public void onCancel(InstallBean item) {
			item.setStatus(InstallStatus.NULL);
			removeRunning(item);
			notifyListener("onCancel", item);

			try {
				PowerManager.WakeLock wakeLock = item.getWakeLock();
				if (wakeLock != null) {
					wakeLock.release();
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(Integer errCode, Throwable e, InstallBean item) {
			item.setStatus(InstallStatus.ERROR);
			item.setErrorCode(errCode);
			removeRunning(item);
			// The item keeps the raw code, but listeners get 0 for a null code and a non-null
			// Throwable, with any original error wrapped as the cause.
			errCode = errCode == null ? 0 : errCode;
			e = e == null ? new Throwable("error") : new Throwable(e);
			notifyListener("onError", errCode, e, item);

			try {
				PowerManager.WakeLock wakeLock = item.getWakeLock();
				if (wakeLock != null) {
					wakeLock.release();
				}
			} catch (Throwable e1) {
				e1.printStackTrace();
			}
		}

		@Override
		public void onInstallApk(InstallBean item) {
			item.setInstallApk(true);
			item.setStatus(InstallStatus.INSTALLINGAPK);
			notifyListener("onInstallApk", item);
		}

		@Override
		public void onLaunchSystemInstall(InstallBean item) {
			item.setInstallApk(false);
			notifyListener("onLaunchSystemInstall", item);
		}

		@Override
		public void onLoadAttributes(InstallBean item, AppInfo2 attributes, String message) {
			notifyListener("onLoadAttributes", item, attributes, message);
		}

		@Override
		public void onPrepare(Boolean succeed, InstallBean item) {
			item.setErrorCode(0);
			// A path ending in ".apk" goes straight to INSTALLINGAPK; any other path starts at
			// VERIFYING and moves to UNPACKING in verifyComplete.
			if(item.getAppInfo().getPath().endsWith(".apk")) {
				item.setStatus(InstallStatus.INSTALLINGAPK);
			}else{
				item.setStatus(InstallStatus.VERIFYING);
			}
			notifyListener("onPrepare", succeed, item);

			try {
				// The wake lock is stored on the item so onSuccess, onCancel and onError can
				// release it; a failure here is only logged.
				PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, TAG);
				item.setWakeLock(wakeLock);
				wakeLock.acquire();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onProgress(Long readed, Long total, Long speed, Long time, InstallBean item) {
			item.setStatus(InstallStatus.UNPACKING);
			item.setTotal(total);
			item.setProgress(readed);

			String progressSize = Formatter.formatFileSize(context, readed) + "/" + Formatter.formatFileSize(context, total);

			// Example: 512 of 2048 bytes gives 0.25 × 100 = 25, shown as "25%". With total 0, a
			// non-zero readed gives Infinity, which the cast turns into Integer.MAX_VALUE and the
			// cap turns into 100; zero readed gives NaN, which becomes 0.
			int pper = (int)(((double)readed/total)* 100);
			String progressPercent = (pper > 100? 100 : pper)+ "%";

			item.setProgressSize(progressSize);
			item.setProgressPercent(progressPercent);

			notifyListener("onProgress", readed, total, speed, time, item);
		}

		@Override
		public void onSuccess(InstallBean item, Boolean opion) {
			item.setStatus(InstallStatus.NULL);
			removeRunning(item);
			notifyListener("onSuccess", item, opion);

			try {
				PowerManager.WakeLock wakeLock = item.getWakeLock();
				if (wakeLock != null) {
					wakeLock.release();
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		@Override
		public void verifyComplete(InstallBean item) {
			item.setStatus(InstallStatus.UNPACKING);
			notifyListener("verifyComplete", item);
		}

		/**
		 * Each listener gets its own MethodInvoker posted to the main thread, and a failure while
		 * posting is logged so the remaining listeners are still notified.
		 */
		private void notifyListener(final String methodName, final Object... args) {
			for (InstallCallback<InstallBean> listener : listeners) {
				try {
					postToMain(new MethodInvoker(listener, methodName, args));
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void postToMain(Runnable r) {
		mainHandler.post(r);
	}

	private void runInBackground(Runnable r) {
		executor.execute(r);
	}

	/**
	 * The loop starts at most one task per call, because once one is added the running size
	 * reaches 1 and the condition fails.
	 */
	void startNext() {
		Log.i("stv_installer", "startnext wait lock");
		synchronized (queueLock) {
			// only one task runs at a time
			while (runningTasks.size() < 1) {
				InstallBean wrapper = pendingTasks.poll();
				if (wrapper == null) {
					break;
				}
				// A polled task that is already running is dropped and the next one polled.
				if (runningTasks.contains(wrapper)) {
					continue;
				}
				runningTasks.add(wrapper);
				postToMain(new StartTaskRunnable(this, wrapper));
			}
		}
	}

	/**
	 * Duplicates, judged by equals, are ignored, so a listener is notified once per event.
	 */
	public void addListener(InstallCallback<InstallBean> callback) {
		if (!listeners.contains(callback)) {
			listeners.add(callback);
		}
	}

	/**
	 * The work runs on the thread pool, not on the caller's thread.
	 */
	public void install(InstallBean item) {
		Log.i("stv_installer", "onInstall");
		runInBackground(new InstallWorker(this, item));
	}

	/**
	 * Copies the running list into a new array, so callers cannot change runningTasks through the
	 * result.
	 */
	public InstallBean[] getRunningTasks() {
		InstallBean[] builders;
		if (this.runningTasks != null) {
			List<InstallBean> existing = this.runningTasks.subList(0, this.runningTasks.size());
			builders = new InstallBean[existing.size()];
			for (int i = 0; i < existing.size(); i++) {
				builders[i] = existing.get(i);
			}
		} else {
			builders = new InstallBean[] {};
		}
		return builders;
	}

	/**
	 * Extracts the manifest and icon from the package file into a per-name cache folder, decodes
	 * the manifest into an AppInfo2, adds the file size and icon, then deletes the extracted
	 * files. Returns null if the file is missing or any step throws.
	 */
	public AppInfo2 loadTaskInfo(InstallBean task) {
		AppInfo2 info = null;
		try {
			File tempDir = null;
			// The cache lives under external storage at android/data/<package name>/ypk/.
			File cacheDicr = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/android/data/"+context.getPackageName()+"/ypk/");
			if (!cacheDicr.exists()) {
				cacheDicr.mkdirs();
			}

			String path = task.getAppInfo().getPath();
			File file = new File(path);
			if (file.exists()) {
				String fileName = task.getAppInfo().getName();
				if (TextUtils.isEmpty(fileName)) {
					// An empty name falls back to the current time in milliseconds, so the temp
					// folder still gets a name.
					fileName = String.valueOf(System.currentTimeMillis());
				}
				tempDir = new File(cacheDicr, fileName);
				if (tempDir.exists()) {
					a.a(tempDir);
					tempDir.mkdirs();
				} else {
					tempDir.mkdirs();
				}
				a.b(file.getAbsolutePath(), tempDir.getAbsolutePath(), "mainifest.dat");
				a.b(file.getAbsolutePath(), tempDir.getAbsolutePath(), "icon.png");
				String manifestPath = tempDir.getAbsolutePath() + "/mainifest.dat";
				byte[] bs = a.b(manifestPath);
				// The manifest bytes go through TextCodec and then PayloadDecoder, in that order,
				// before being read as GBK text.
				byte[] bs2 = TextCodec.transform(bs);
				bs = PayloadDecoder.decode(bs2);
				String json = new String(bs, "gbk");
				info = AppInfoParser.parse(json);
				info.setSize(file.length());
				String iconPath = tempDir.getAbsolutePath() + "/" + "icon.png";
				try {
					// decodeFile returns null for an unreadable image, so the icon may be null; a
					// thrown exception is only logged and the info is still returned.
					Bitmap iconBitmap = BitmapFactory.decodeFile(iconPath);
					info.setIcon(iconBitmap);
				} catch (Exception e) {
					e.printStackTrace();
				}
				new File(iconPath).delete();
				new File(manifestPath).delete();
				// File.delete removes a directory only when it is empty, which is why the two
				// extracted files are deleted first.
				tempDir.delete();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return info;
	}

	public void removeListener(InstallCallback<InstallBean> callback) {
		listeners.remove(callback);
	}
}
