package com.lordalia.xiaoy.ui;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.m;

/**
 * The new head picture was not saved: says so.
 */
final class AvatarUploadError implements m {
	private final AvatarActivity activity;

	AvatarUploadError(AvatarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(VolleyError error) {
		Toast.makeText(activity, "头像更换失败", Toast.LENGTH_SHORT).show();
	}
}
