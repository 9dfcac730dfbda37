/*
 * When appUpdateRequest has delivered data, passes the response text to updateInfoHolder and casts
 * the result to UpdateInfo, then stores it on the activity and on XYApp. If isUpdate is Y, it
 * queues a download of the update file unless that file already exists. finishUpdateCheck follows
 * whenever appUpdateRequest is non-null; when it is null, nothing runs.
 */
package com.lordalia.xiaoy.ui;

import android.support.v4.app.a;
import android.text.TextUtils;

import com.lordalia.xiaoy.StoragePaths;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.data.model.DataChangeListener;
import com.lordalia.xiaoy.provider.DownloadActions;
import com.xy51.libcommon.entity.update.UpdateInfo;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

final class UpdateInfoCallback implements DataChangeListener {
	private MainActivity activity;

	UpdateInfoCallback(MainActivity paramMainActivity) {
		this.activity = paramMainActivity;
	}

	@Override
	public final void onDataChanged() {
		if (this.activity.appUpdateRequest != null) {
			this.activity.pendingText = this.activity.appUpdateRequest.responseData;
			this.activity.updateInfo = ((UpdateInfo) this.activity.updateInfoHolder
					.a(this.activity.pendingText, UpdateInfo.class));
			XYApp.getInstance().updateInfo = this.activity.updateInfo;
			if ((!TextUtils.isEmpty(this.activity.updateInfo.getIsUpdate()))
					&& (this.activity.updateInfo.getIsUpdate().equals("Y"))) {
				File localFile = new File(new StringBuilder(String.valueOf(StoragePaths.downloadDir))
						.append(File.separator).append(this.activity.getUpdateFileName()).toString());
				// Downloads only when the path is missing or is not a regular file.
				if ((!localFile.exists()) || (!localFile.isFile())) {
					try {
						// The update URL is decoded as UTF-8 first; if that throws, no download is
						// queued, but the rest still runs.
						DownloadActions.addXiaoyDownload(this.activity.getApplicationContext(),
								URLDecoder.decode(this.activity.updateInfo.getUpdateUrl(), "UTF-8"),
								this.activity.updateInfo.getVersion());
					} catch (UnsupportedEncodingException localUnsupportedEncodingException) {
						localUnsupportedEncodingException.printStackTrace();
					}
				}

				a.e("new_version_tip_action");
			} else if ((!TextUtils.isEmpty(this.activity.updateInfo.getIsUpdate()))
					&& (this.activity.updateInfo.getIsUpdate().equals("N")))
				;

			MainActivity.finishUpdateCheck(this.activity);
		}
	}
}
