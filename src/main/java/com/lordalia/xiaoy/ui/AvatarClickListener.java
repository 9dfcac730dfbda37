package com.lordalia.xiaoy.ui;

import android.view.View;

import com.lordalia.xiaoy.view.AvatarItemLayout;

/**
 * Choosing a head picture sends it to the server as the user's new one.
 */
final class AvatarClickListener implements View.OnClickListener {
	private final AvatarActivity activity;

	AvatarClickListener(AvatarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.uploadAvatar(((AvatarItemLayout) view).getAvatar().getUserHeadImgUrl());
	}
}
