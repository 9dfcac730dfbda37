/*
 * Two-step click handler for the delete button: the first click enters multi-delete mode and shows
 * check boxes in every tab. Later clicks open the delete confirmation for the current selection.
 */
package com.lordalia.xiaoy.ui;

import android.view.View;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.emulator.DownloadFragment;
import com.lordalia.xiaoy.emulator.LazyFragment;
import com.umeng.analytics.MobclickAgent;

final class ManageDownloadRemoveListener implements View.OnClickListener {
	private ManageDownloadActivity activity;
	
	ManageDownloadRemoveListener(ManageDownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 管理模式
		if (!activity.multiDeleteMode) {
			MobclickAgent.onEvent(activity, "click_download_remove");
			//删除按钮
			activity.multiDeleteMode = true;
			activity.statusText.setText(R.string.completed);
			// Every item must be a DownloadFragment, or the cast throws.
			for (LazyFragment tab : activity.items) {
				((DownloadFragment) tab).showCheckBoxes();
			}

		} else {
			//选择删除
			activity.showDeleteConfirm(activity.selectedItems);
		}

	}
}
