package com.lordalia.xiaoy.ui;

import android.text.TextUtils;

import com.lordalia.xiaoy.data.model.DataChangeListener;
import com.lordalia.xiaoy.data.model.StringModel;
import com.lordalia.xiaoy.res.noproguard.Avatar;

/**
 * Fills the pager with the head pictures the server offers (a JSON array of them).
 */
final class AvatarListCallback implements DataChangeListener {
	private final AvatarActivity activity;
	private final StringModel request;

	AvatarListCallback(AvatarActivity activity, StringModel request) {
		this.activity = activity;
		this.request = request;
	}

	@Override
	public void onDataChanged() {
		if (TextUtils.isEmpty(request.value)) {
			return;
		}
		activity.avatars.clear();
		activity.avatars.addAll(activity.avatarParser.parseSyncList(request.value, Avatar.class));
		activity.avatarAdapter.notifyDataSetChanged();
		activity.avatarPager.requestFocus();
	}
}
