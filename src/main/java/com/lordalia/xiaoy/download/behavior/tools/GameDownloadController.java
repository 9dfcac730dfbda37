/*
 * Download strategy for games. start checks the network, the number of active downloads and the
 * free space at XYConstants.DEF_DIR before asking ProviderHelper to create the task. Each refusal
 * is shown as a toast and, in most cases, reported to the caller's Handler as a DownLoadState
 * message. pause and cancel forward the Uri to ProviderHelper, and resume rechecks space before
 * restarting.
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

public class GameDownloadController implements IDownloadController {

	/**
	 * Receives DownLoadState codes as message.what so the caller can update its UI when an action
	 * is refused.
	 */
	private Handler mHandler;

	public GameDownloadController(Handler mHandler) {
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
		Uri mUri = null;
		// Without a network, a toast is shown and START is sent, and null is returned.
		if (NetworkUtils.hasNetwork()) {
			/*
				<string name="downloading_size_max_limit">同时下载项目不能超过20个</string>
			 */
			if (ProviderHelper.getDownloadingCount(mContext) >= 20) {
				CustomToast.getInstance(mContext).showRes(
						R.string.downloading_size_max_limit);
				mHandler.sendEmptyMessage(DownLoadState.PAUSE);
				return mUri;
			}

			// A size of zero or less skips the space check, so the task is created without
			// verifying storage.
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
						// Shortfall in bytes. For example, a 524288000-byte file with 4096-byte
						// blocks and 25600 free blocks gives 524288000 - 104857600 = 419430400; it
						// is sent as msg.obj with CANCEL.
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
					// Any StopRequestException ends start with null. Status 506 only shows a toast
					// and sends no handler message.
					return mUri;
				}
			}

			mUri = ProviderHelper.download(mContext, mUrl, componentId, mResId, mName,
					mEnglishName, mIcon, mIconExtend, mPackageName,
					mVersionName, mVersionCode, mCreateDate, mFileSize,
					running, operate, operateId, operatePicUrl,
					dataPakage_name, dataPakage_decompressionDir,
					dataPakage_url);
		} else {
			CustomToast.getInstance(mContext).showRes(
					R.string.net_connect_failed);
			mHandler.sendEmptyMessage(DownLoadState.START);
		}
		return mUri;
	}

	@Override
	public void pause(Context mContext, Uri mUri) {
		// mUri must be non-null, since toString is called on it; the same holds for cancel and
		// resume.
		ProviderHelper.pauseDownlaod(mContext, mUri.toString());
	}

	/**
	 * Removal runs asynchronously through ProviderHelper, so the row may still exist when this
	 * returns.
	 */
	@Override
	public void cancel(Context mContext, Uri mUri) {
		ProviderHelper.removeDownloadAsync(mContext, mUri.toString());
	}

	
	
	@Override
	public void resume(Context mContext, Uri mUri, String path, long fileSize) {
		try {
			// Space is verified against the caller-supplied path and size; resume is only
			// requested if this check passes.
			StorageManager.getInstance().verifySpace(path, fileSize);
			ProviderHelper.resumeDownlaod(mContext, mUri.toString());
		} catch (StopRequestException e) {
			e.printStackTrace();
			switch (e.statusCode) {
			case 506:
				// Status 506 (the same code start treats as device not found) sends RESUME to the
				// handler.
				mHandler.sendEmptyMessage(DownLoadState.RESUME);
				break;
			case 104:
				File rootFile = new File(path);
				StatFs sf = new StatFs(rootFile.getAbsolutePath());
				long blockSize = sf.getBlockSize();
				long availableBlocks = sf.getAvailableBlocks();
				long lack = fileSize - blockSize * availableBlocks;
				/*
				 * 空间不足需要释放的所有空间值
				 */
				Message msg = mHandler.obtainMessage();
				msg.what = DownLoadState.CANCEL;
				msg.obj = lack;
				mHandler.sendMessage(msg);
				break;

			// Other status codes are only printed; the download stays as it was.
			default:
				break;
			}
		}

	}
}
