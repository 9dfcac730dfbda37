package com.lordalia.xiaoy.ui;

import android.app.Activity;
import android.content.Intent;

import com.lordalia.xiaoy.data.model.DataChangeListener;
import com.lordalia.xiaoy.data.model.StringModel;
import com.lordalia.xiaoy.res.noproguard.Avatar;

/**
 * The server took the new head picture: it becomes the one in use, is handed back as the
 * "avatar" result, and the screen closes.
 */
final class AvatarUploadCallback implements DataChangeListener {
	private final AvatarActivity activity;
	private final StringModel request;
	private final String avatarPath;

	AvatarUploadCallback(AvatarActivity activity, StringModel request, String avatarPath) {
		this.activity = activity;
		this.request = request;
		this.avatarPath = avatarPath;
	}

	@Override
	public void onDataChanged() {
		for (Avatar avatar : activity.avatars) {
			avatar.setInUse(avatarPath.equals(avatar.getUserHeadImgUrl()) ? "1" : "0");
		}
		activity.avatarAdapter.notifyDataSetChanged();
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("avatar", avatarPath));
		activity.finish();
	}
}
