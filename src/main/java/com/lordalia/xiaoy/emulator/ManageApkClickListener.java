package com.lordalia.xiaoy.emulator;

import android.view.View;
import android.widget.Toast;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.mgr.ApkManager;
import com.lordalia.xiaoy.mgr.domain.Game;
import com.lordalia.xiaoy.ui.ManageApkActivity;
import com.lordalia.xiaoy.ui.download.DownloadItemView;
import com.lordalia.xiaoy.utils.ToastHelper;
import com.lordalia.xiaoy.view.FocusScaleLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * Click handler for APK list items. In check mode it toggles selection; otherwise it installs the
 * APK.
 */
final class ManageApkClickListener implements android.view.View.OnClickListener
{
	private ApkListFragment owner;

	ManageApkClickListener(ApkListFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void onClick(View view) {
		if ((view instanceof FocusScaleLayout)) {
			FocusScaleLayout layout = (FocusScaleLayout)view;
			// A slot with no Game tag is empty and its click is ignored.
			if (((DownloadItemView)layout.getContentView()).getTag() != null) {
				DownloadItemView itemView = (DownloadItemView)layout.getContentView();
				Game task = (Game)itemView.getTag();
				ManageApkActivity parent = (ManageApkActivity)owner.activity;
				// Selection is stored in the activity's selectedGames, so it is shared by all
				// pages.
				if (owner.checkMode) {
					if (parent.isSelected(task)) {
						parent.selectedGames.remove(task);
						itemView.setCheck(false);
					} else {
						parent.selectedGames.add(task);
						itemView.setCheck(true);
					}
				} else {
					String key = task.getFileAbsolutePath();
					// The game's file path is used. If the file is gone, a toast is shown and
					// the APK record is removed instead of installing.
					if (new File(key).exists()) {
						ApkManager.getInstance(owner.activity).installApk(owner.activity, key);

						MobclickAgent.onEvent(owner.context, "click_apk_install", task.getPackageName());
					} else {
						ToastHelper.getInstance(owner.context).showToast(R.string.apkfile_no_exist, Toast.LENGTH_LONG);
						ApkManager.getInstance(owner.context).deleteGame(key);
					}
				}
			}
		}
	}
}
