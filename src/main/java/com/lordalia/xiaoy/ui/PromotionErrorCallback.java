package com.lordalia.xiaoy.ui;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.m;

/**
 * Without promoted apps the strip under the desktop's games is left out.
 */
final class PromotionErrorCallback implements m {
	private final DestopActivity activity;

	PromotionErrorCallback(DestopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(VolleyError error) {
		activity.recommendPager.setVisibility(View.GONE);
	}
}
