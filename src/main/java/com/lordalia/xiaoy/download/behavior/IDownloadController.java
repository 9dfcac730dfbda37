/*
 * Strategy interface for running one download task. start creates the task from resource metadata
 * and returns its content Uri. pause, cancel and resume then take that Uri to act on the same
 * task.
 */
package com.lordalia.xiaoy.download.behavior;

import android.content.Context;
import android.net.Uri;

import java.util.Date;

/**
 * 下载任务执行的不同行为
 * 
 * 采用Strategy模式
 * 
 */
public interface IDownloadController {

	
	/**
	 * Implementations shown return null when the task is not created (no network, too many
	 * downloads, or not enough space).
	 */
	public Uri start(Context mContext, String mUrl,int componentId, long mResId, String mName,
			String mEnglishName, String mIcon, String mIconExtend,
			String mPackageName, String mVersionName, int mVersionCode,
			Date mCreateDate, long mFileSize, boolean running, String operate,
			String operateId, String operatePicUrl, String dataPakage_name,
			String dataPakage_decompressionDir, String dataPakage_url);

	public void pause(Context mContext, Uri mUri);

	public void cancel(Context mContext, Uri mUri);

	public void resume(Context mContext, Uri mUri,String path,long fileSize);

}
