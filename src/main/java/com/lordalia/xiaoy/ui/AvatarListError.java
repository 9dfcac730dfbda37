package com.lordalia.xiaoy.ui;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.m;

/**
 * The head pictures could not be loaded: says so.
 */
final class AvatarListError implements m {
	private final AvatarActivity activity;

	AvatarListError(AvatarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(VolleyError error) {
		Toast.makeText(activity, "网络连接失败", Toast.LENGTH_SHORT).show();
	}
}
