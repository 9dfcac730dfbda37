/*
 * Finalizes a downloaded game APK. It moves the temporary file at mPath to the game's download
 * location and records the new path and status in the download row at mUri. It then passes the APK
 * to ApkManager for install and loading. The fields are captured once in the constructor, and the
 * isPerformComplete flag makes repeated completion callbacks a no-op.
 */
package com.lordalia.xiaoy.download.behavior.tools;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.lordalia.xiaoy.moduler.Utils.FileUtils;
import com.lordalia.xiaoy.moduler.Utils.ShellUtils;
import com.lordalia.xiaoy.Utils.PackageUtils;
import com.lordalia.xiaoy.utils.PreferenceHelper;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.MLog;
import com.xy51.libcommon.entity.res.ResourceType;
import com.lordalia.xiaoy.download.behavior.IDownloadSuccess;
import com.lordalia.xiaoy.mgr.ApkManager;

import java.io.File;

public class ApkGameDownloadSuccess implements IDownloadSuccess {

	private String mName;
	private String mUrl;
	private String mPath;
	private Uri mUri;
	private Context mContext;
	private String mPackageName;


	/**
	 * Set at the end of the first onDownloadCompleted call whether or not the move succeeded, so
	 * later calls do nothing.
	 */
	private boolean isPerformComplete = false;
	public ApkGameDownloadSuccess(String mName, String mUrl, String mPath,
			Uri mUri, Context mContext, String mPackageName) {
		super();
		this.mName = mName;
		this.mUrl = mUrl;
		this.mPath = mPath;
		this.mUri = mUri;
		this.mContext = mContext;
		this.mPackageName = mPackageName;

	}

	@Override
	public void onDownloadCompleted() {

		if (!isPerformComplete) {
			MLog.e("onDownloadCompleted");
			// 根据设置，游戏下载完成时，是否自动删除apk文件
			String KEY_AUTO_DELETE_APK = "state_auto_delete_game";
			// Defaults to true when the setting was never stored; the value is read but not used
			// further in this method.
			boolean autoDeleteApk = PreferenceHelper.getInstance(
					XiaoYApplication.get()).getBoolean(KEY_AUTO_DELETE_APK,
							true);
			// Target location is derived from name, the GAME resource type id and the URL; any
			// stale file there is removed first so renameTo can take its place.
			File apkFile = FileUtils.getDownloadedFile(mName,
					Long.valueOf(ResourceType.GAME.getId()), mUrl);

			if (apkFile.exists()) {
				apkFile.delete();
			}

			File currentApkFile = new File(mPath);
			// If the rename fails, nothing below runs: the row is not updated, no install starts,
			// and mPath keeps the temporary path.
			boolean mv = currentApkFile.renameTo(apkFile);
			if (mv) {
				mPath = apkFile.getAbsolutePath();

				if (FileUtils.isDefaultInAppFiles(mContext)) {
					ShellUtils.chmod("604", apkFile.getAbsolutePath());
				}

				ContentValues values = new ContentValues();
				values.put("PATH", mPath);
				// With control 60, DownLoadState.getDownloadState(60, 81) skips every earlier
				// branch and returns CAN_INSTALL.
				values.put("STATUS", Integer.valueOf(81));
				values.put("CONTROL", Integer.valueOf(60));

				mContext.getContentResolver().update(mUri, values, null, null);

				if (PackageUtils.isAppInstalled(mContext, mPackageName)) {
					ApkManager.getInstance(mContext).installApk(mContext,
							mPath);
				} else {
					ApkManager.getInstance(mContext).installApk(mContext,
							mPath);
				}

				MLog.e("==============>>>> apkFile mPackageName = "
						+ apkFile.length());
				// Whether mPath is on USB storage decides how ApkManager loads the file.
				boolean isUsb = FileUtils.isUsbPath(mPath);
				ApkManager.getInstance(mContext).loadApkFile(apkFile, isUsb);
			}

			isPerformComplete = true;
		}
	}



}
