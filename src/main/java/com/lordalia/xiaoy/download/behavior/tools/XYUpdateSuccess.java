/*
 * Finalizes a downloaded app update. It moves the temporary file to the location derived for the
 * XIAOY resource type and then deletes every download row whose PACKAGE_NAME matches. Unlike the
 * game handler, it starts no install. A flag makes the work run at most once per instance.
 */
package com.lordalia.xiaoy.download.behavior.tools;

import android.content.Context;
import android.net.Uri;

import com.lordalia.xiaoy.moduler.Utils.FileUtils;
import com.lordalia.xiaoy.moduler.Utils.ShellUtils;
import com.xy51.libcommon.entity.res.ResourceType;
import com.lordalia.xiaoy.download.behavior.IDownloadSuccess;
import com.lordalia.xiaoy.provider.MgmtUriHelper;

import java.io.File;

public class XYUpdateSuccess implements IDownloadSuccess {

	private String mName;
	private String mUrl;
	private String mPath;
	private Uri mUri;
	private Context mContext;
	private String mPackageName;


	private boolean isPerformComplete = false;
	public XYUpdateSuccess(String mName, String mUrl, String mPath,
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
			// Any existing file at the target is deleted first so renameTo can move the new APK
			// there.
			File apkFile = FileUtils.getDownloadedFile(mName,
					Long.valueOf(ResourceType.XIAOY.getId()), mUrl);
			if (apkFile.exists()) {
				apkFile.delete();
			}
			
			File currentApkFile = new File(mPath);
			boolean mv = currentApkFile.renameTo(apkFile);
			if (mv) {
				mPath = apkFile.getAbsolutePath();

				if (FileUtils.isDefaultInAppFiles(mContext)) {
					ShellUtils.chmod("604", apkFile.getAbsolutePath());
				}

				
				// Deleting by package name removes all download rows for this package from the
				// all-downloads Uri, not only the row at mUri.
				String where = "PACKAGE_NAME=?";
				mContext.getContentResolver().delete(MgmtUriHelper.getAllDownloadsUri(), where,
						new String[]{mPackageName});

			}

			// Set even when the rename failed, so a failed move is not retried by this instance.
			isPerformComplete = true;
		}
	}
}
