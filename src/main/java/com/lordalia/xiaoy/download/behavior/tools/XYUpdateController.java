/*
 * Download strategy for updates of the app itself. start performs the same network and free-space
 * checks as the game controller but has no limit on active downloads. It creates the task through
 * a ProviderHelper.download call that includes the app's package string. pause, cancel and resume
 * do nothing.
 */
package com.lordalia.xiaoy.download.behavior.tools;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.Utils.NetworkUtils;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.lordalia.xiaoy.XYConstants;
import com.lordalia.xiaoy.download.behavior.IDownloadController;
import com.lordalia.xiaoy.mgr.download.StopRequestException;
import com.lordalia.xiaoy.mgr.download.StorageManager;
import com.lordalia.xiaoy.provider.ProviderHelper;

import java.io.File;
import java.util.Date;

public class XYUpdateController implements IDownloadController {

	private Handler mHandler;

	public XYUpdateController(Handler mHandler) {
		super();
		this.mHandler = mHandler;
	}

	@Override
	public Uri start(Context mContext, String mUrl,int componentId, long mResId, String mName,
			String mEnglishName, String mIcon, String mIconExtend,
			String mPackageName, String mVersionName, int mVersionCode,
			Date mCreateDate, long mFileSize, boolean running, String operate,
			String operateId, String operatePicUrl, String dataPakage_name,
			String dataPakage_decompressionDir, String dataPakage_url) {
		// Stays null whenever the task is not created; callers must check it.
		Uri mUri = null;
		if (NetworkUtils.hasNetwork()) {
			if (mFileSize > 0) {
				String path = XYConstants.DEF_DIR;
				try {
					StorageManager.getInstance().verifySpace(path, mFileSize);
				} catch (StopRequestException e) {
					if (e.statusCode == 104) {
						CustomToast.getInstance(mContext).showRes(
								R.string.storage_insufficient);
						File rootFile = new File(path);
						StatFs sf = new StatFs(rootFile.getAbsolutePath());
						long blockSize = sf.getBlockSize();
						long availableBlocks = sf.getAvailableBlocks();
						// Bytes still missing: the file size minus block size times available
						// blocks. It is passed as msg.obj on a CANCEL message.
						long lack = mFileSize - blockSize * availableBlocks;
						/*
						 * 空间不足需要释放的所有空间值
						 */
						Message msg = mHandler.obtainMessage();
						msg.what = DownLoadState.CANCEL;
						msg.obj = lack;
						mHandler.sendMessage(msg);
					} else if (e.statusCode == 506) {
						CustomToast.getInstance(mContext).showRes(
								R.string.device_not_found);
					}
					// Both storage errors and any other StopRequestException status end start here
					// without creating a task.
					return mUri;
				}
			}

			mUri = ProviderHelper.download(mContext, mUrl, componentId, mResId, mName,
					mEnglishName, mIcon, mIconExtend, mPackageName,
					mVersionName, mVersionCode, mCreateDate, mFileSize,
					running, "com.lordalia.xiaoy", operate, operateId, operatePicUrl,
					dataPakage_name, dataPakage_decompressionDir,
					dataPakage_url);
		} else {
			CustomToast.getInstance(mContext).showRes(
					R.string.net_connect_failed);
			mHandler.sendEmptyMessage(DownLoadState.START);
		}
		return mUri;
	}

	/**
	 * Does nothing, so a pause request leaves the provider row unchanged; cancel and resume below
	 * behave the same.
	 */
	@Override
	public void pause(Context mContext, Uri mUri) {
	}

	@Override
	public void cancel(Context mContext, Uri mUri) {
	}

	
	
	@Override
	public void resume(Context mContext, Uri mUri, String path, long fileSize) {
	}
	
	

	
}
