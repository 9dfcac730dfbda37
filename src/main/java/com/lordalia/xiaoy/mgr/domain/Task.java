/*
 * Holds one download row read through the nested Reader and drives that row by its status and
 * control codes. startIfReady asks isReadyToStart whether the row may run, writes status 73 and
 * control 60 back at getTaskUri, and hands the task to the DownloadHandler queue. When the handler
 * has a free slot it calls startDownloadThread, which writes status 75 and starts a WorkThread
 * through the SystemFacade. For status 74, restartTime gives the retry time, and TaskMgr is asked
 * to wake downloads later when that time has not yet come.
 */
package com.lordalia.xiaoy.mgr.domain;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.lordalia.xiaoy.data.utils.MLog;
import com.lordalia.xiaoy.mgr.ManagedItemStatus;
import com.lordalia.xiaoy.mgr.TaskMgr;
import com.lordalia.xiaoy.mgr.download.DownloadHandler;
import com.lordalia.xiaoy.mgr.download.SystemFacade;
import com.lordalia.xiaoy.mgr.download.WorkThread;
import com.lordalia.xiaoy.moduler.Utils.FileUtils;
import com.lordalia.xiaoy.provider.MgmtUriHelper;

public class Task {
	/**
	 * Reads columns from the cursor's current row only and never moves the cursor, so the caller
	 * must position it first; getColumnIndexOrThrow throws IllegalArgumentException for any column
	 * the cursor lacks.
	 */
	public static class Reader {
		private Cursor mCursor;

		public Reader(Cursor cursor) {
			mCursor = cursor;
		}

		public Task newTask(Context context, SystemFacade systemFacade,
				Handler handler) {
			Task task = new Task(context, systemFacade, handler);
			updateFromDatabase(task);
			return task;
		}

		/**
		 * Overwrites every column-backed field, so it serves both to fill a new Task and to
		 * refresh an existing one from a re-queried cursor.
		 */
		public void updateFromDatabase(Task task) {
			task.mId = getLong("_ID");
			task.mUrl = getString("URL");
			task.mGameId = getString("GAME_ID");
			task.mName = getString("NAME");
			task.mEnName = getString("EN_NAME");
			task.mComponentId = getInt("COMPONENT_ID");
			task.mResouceType = getLong("RESOURCE_TYPE_ID");
			task.mUpgradedPkgName = getString("IS_UPGRADE");
			task.mPkgName = getString("PACKAGE_NAME");
			task.mPath = getString("PATH");
			task.mStatus = getInt("STATUS");
			task.mTotalTime = getLong("TOTAL_TIME");
			task.mLastMod = getLong("LAST_MODIFICATION");
			task.mCreateDate = getString("CREATED_DATE");
			task.mIcon = getString("ICON_URL");
			task.mIconExtend = getString("ICON_URL_EXTEND");
			task.mVersionName = getString("VERSION_NAME");
			task.mVersionCode = getInt("VERSION_CODE");
			task.mTotalBytes = getLong("TOTAL_BYTES");

			task.mMaxRetryCount = getInt("MAX_RETRY_COUNT");
			task.mRetryCount = getInt("RETRY_COUNT");
			task.mETag = getString("ETAG");

			// Reads the same ETAG column as mETag, so after each read both fields hold the same
			// value.
			task.datapackage_mETag = getString("ETAG");

			task.operate = getString("OPERATE");
			task.operateId = getString("OPERATE_ID");
			task.operatePicUrl = getString("OPERATE_PIC_URL");
			task.dataPakage_name = getString("DATA_PAKAGE_NAME");
			task.dataPakage_decompressionDir = getString("DATA_PAKAGE_DECOMPRESSION_DIR");
			task.dataPakage_url = getString("DATA_PAKAGE_URL");

			long currentBytes = getLong("CURRENT_BYTES");
			if (currentBytes != task.mCurrentBytes) {
				task.mCurrentBytes = currentBytes;
			}

			// The lock is this Reader, not the Task, so it only orders this write against other
			// code that locks the same Reader.
			synchronized (this) {
				task.mControl = getInt("CONTROL");
			}
		}

		/**
		 * Maps an empty string to null, so callers see null both for SQL NULL and for an empty
		 * column.
		 */
		private String getString(String column) {
			int index = mCursor.getColumnIndexOrThrow(column);
			String s = mCursor.getString(index);
			return (TextUtils.isEmpty(s)) ? null : s;
		}

		private Integer getInt(String column) {
			int index = mCursor.getColumnIndexOrThrow(column);
			return mCursor.getInt(index);
		}

		private Long getLong(String column) {
			int index = mCursor.getColumnIndexOrThrow(column);
			return mCursor.getLong(index);
		}
	}

	public static final int NETWORK_OK = 1;
	public static final int NETWORK_NO_CONNECTION = 2;
	
	public Task(Context context, SystemFacade systemFacade, Handler handler) {
		mContext = context;
		mSystemFacade = systemFacade;
		mHandler = handler;
	}

	private Context mContext;
	private SystemFacade mSystemFacade;
	private Handler mHandler;
	private static String TAG = "Task";

	public long mId;
	public String mUrl;
	public String mGameId;
	public String mName;
	public String mEnName;
	public String mPath;
	public int mStatus;
	public long mTotalTime;
	public long mLastMod; // ms
	private String mCreateDate;
	public String mIcon;
	public String mIconExtend;
	public String mVersionName;
	public int mVersionCode;
	public long mTotalBytes = -1;
	public long mCurrentBytes = 0;
	public int mMaxRetryCount;
	public int mRetryCount = 0;
	public String mETag;
	public String mPkgName;
	public Long mResouceType;
	public String mUpgradedPkgName;
	public int mControl;
	public int mComponentId = 0;
	public String mIsNew;

	private String operate;// 运营
	private String operateId;
	private String operatePicUrl;
	
	
	private String dataPakage_name;
	private String dataPakage_decompressionDir;
	private String dataPakage_url;
	public String datapackage_mETag;
	

	public String getOperate() {
		return operate;
	}

	public void setOperate(String operate) {
		this.operate = operate;
	}

	public String getOperateId() {
		return operateId;
	}

	public void setOperateId(String operateId) {
		this.operateId = operateId;
	}

	public String getOperatePicUrl() {
		return operatePicUrl;
	}

	public void setOperatePicUrl(String operatePicUrl) {
		this.operatePicUrl = operatePicUrl;
	}

	

	public String getDataPakage_decompressionDir() {
		return dataPakage_decompressionDir;
	}

	public String getDataPakage_name() {
		return dataPakage_name;
	}

	public String getDataPakage_url() {
		return dataPakage_url;
	}

	public void setDataPakage_url(String dataPakage_url) {
		this.dataPakage_url = dataPakage_url;
	}

	/**
	 * Called by DownloadHandler once a running slot is free. Status 75 and control 60 are written
	 * to the row only if either differs in memory, so an already-marked task costs no database
	 * write, and the row is updated before startThread is called.
	 */
	public void startDownloadThread() {
		SystemFacade systemFacade = mSystemFacade;
		WorkThread downloader = WorkThread.newInstance(mContext,
				systemFacade, this);
		MLog.download("Task.startDownloadThread mStatus,mControl:"
				+ mStatus + "," + mControl);
		if (mStatus != 75
				|| mControl != 60) {
			mStatus = 75;
			ContentValues values = new ContentValues();
			values.put("STATUS", mStatus);
			values.put("CONTROL", 60);
			mContext.getContentResolver()
					.update(getTaskUri(), values, null, null);
		}
		systemFacade.startThread(downloader);
	}

	public void onTaskCompleted() {
	}

	public String getName() {
		return mName;
	}

	public String getIcon() {
		return mIcon;
	}

	public int getVersionCode() {
		return mVersionCode;
	}

	public String getVersionName() {
		return mVersionName;
	}

	public String getFileAbsolutePath() {
		return mPath;
	}

	public Long getFileSize() {
		return mTotalBytes;
	}

	public String getUrl() {
		return mUrl;
	}

	public String getPackagName() {
		return mPkgName;
	}

	public ManagedItemStatus getDownloadingStatus() {
		return getManagedItemStatus(mStatus);
	}

	/**
	 * Tasks are equal only when both URL and id match; this task's URL must be non-null, since
	 * equals is called on it.
	 */
	@Override
	public boolean equals(Object item) {
		if (this == item)
			return true;
		if (item == null || !(item instanceof Task))
			return false;

		String thisUrl = getUrl();
		String anotherUrl = ((Task) item).getUrl();

		return thisUrl.equals(anotherUrl) && mId == ((Task) item).mId;
	}

	/**
	 * The component id picks the base content URI and the row id is appended; every status write
	 * in this class targets this URI.
	 */
	public Uri getTaskUri() {
		return ContentUris.withAppendedId(
				MgmtUriHelper.getComponentUri(mComponentId), mId);
	}

	/**
	 * Example: a row at status 74 whose retry time has passed is marked 73 with control 60 and
	 * enqueued; a row at status 73 with control 61 is never ready, so it is taken out of the
	 * waiting queue instead.
	 */
	public void startIfReady(long now) {
		if (isReadyToStart(now)) {
			MLog.download("Task Service spawning thread to handle download "
					+ mUrl);
			MLog.download("Task startIfReady task status , mid "
					+ mStatus + "," + mId);
			if (mStatus != 73
					|| mControl != 60) {
				mStatus = 73;
				ContentValues values = new ContentValues();
				values.put("STATUS", mStatus);
				values.put("CONTROL", 60);
				mContext.getContentResolver().update(getTaskUri(), values,
						null, null);
			}
			DownloadHandler.getInstance().enqueueDownload(this);
		} else {
			if (mStatus == 73
					&& mControl == 61) {
				MLog.i("Task.startIfReady : dequeueWriteDownload mId is "
						+ mId);
				// Removes the id only from the waiting groups; a task already running stays in the
				// running map.
				DownloadHandler.getInstance().dequeueWaitDownload(mId);
			}
		}
	}

	/**
	 * Never ready while already queued or running, at status 80, or with control 61 or 63. Control
	 * 62 starts at once for any status except 75, 501 and 506. Otherwise the status decides.
	 */
	private boolean isReadyToStart(long now) {

		// Any status not handled below, and 501 without control 62, leaves this false.
		boolean ret = false;
		if (DownloadHandler.getInstance().hasDownloadInQueue(mId) == false
				&& mStatus != 80
				&& mControl != 61
				&& mControl != 63) {
			if (mStatus != 75
					&& mStatus != 501
					&& mStatus != 506
					&& mControl == 62) {
				ret = true;
			} else {
				switch (mStatus) {
				case 73:
				case 75:
					ret = true;
					break;
				case 501:
					if (mControl == 62) {
						ret = checkCanUseNetwork() == Task.NETWORK_OK;
					}
					break;
				case 74:
					// Example: mLastMod 10000 and mRetryCount 3 give 10000 + 6000 = 16000; at now
					// 12000 the task is not ready and TaskMgr is asked to wake downloads in 4000
					// ms.
					long waitTime = restartTime(now);
					if (waitTime <= now) {
						ret = true;
					} else {
						TaskMgr.getInstance(mContext).wakeupDownload(
								waitTime - now);
					}
					break;
				case 506:
					ret = FileUtils.hasFreeSpace();
					break;
				}
			}
		}
		return ret;
	}

	/**
	 * Only checks that an active NetworkInfo exists; its connected state is not examined.
	 */
	public int checkCanUseNetwork() {
		NetworkInfo info = mSystemFacade.getActiveNetworkInfo();
		return (info == null) ? NETWORK_NO_CONNECTION : NETWORK_OK;
	}

	/**
	 * While mRetryCount is at most mMaxRetryCount, the delay is 3 s per retry after the first,
	 * capped at 30 s and counted from mLastMod: retry 5 gives 12 s, retry 20 gives 30 s. Past the
	 * maximum, the row is written back to status 72 with control 60, mStatus in memory is left as
	 * is, and now + 5 s is returned.
	 */
	public long restartTime(long now) {
		if (MLog.isShowLog) {
			String format = "retry task name=%s,control=%s,status=%s";
			String log = String
					.format(format, mName, mControl, mStatus);
			MLog.download(log);
		}

		if (mRetryCount <= mMaxRetryCount) {
			int duration = 0;
			duration = 3 * (mRetryCount - 1);
			if (duration > 30) {
				duration = 30;
			}
			duration *= 1000;
			return mLastMod + duration;
		} else {
			ContentValues values = new ContentValues();
			values.put("STATUS", 72);
			values.put("CONTROL", 60);
			mContext.getContentResolver().update(getTaskUri(), values, null,
					null);
			MLog.i("retry much times");
			return now + 5000;// 5秒后重试
		}
	}

	public ManagedItemStatus getManagedItemStatus(int stauts) {
		return ManagedItemStatus.resolve(stauts, 0);
	}
}
