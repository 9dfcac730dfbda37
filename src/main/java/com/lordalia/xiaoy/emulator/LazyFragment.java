package com.lordalia.xiaoy.emulator;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Calls onShow when the page becomes visible and onVisibleChanged(false) when it is hidden.
 * visibleToUser keeps the last flag so that h() can repeat the visible callback.
 */
public abstract class LazyFragment extends Fragment {
	boolean visibleToUser = false;
	int pageIndex = 0;

	@Override
	public final void a(boolean isVisibleToUser) {
		super.a(isVisibleToUser);
		if (isVisibleToUser) {
			onShow();
		} else {
			onVisibleChanged(false);
		}

		// Stored after the callbacks, so during them this field still holds the previous value.
		visibleToUser = isVisibleToUser;
	}

	protected void onVisibleChanged(boolean visible) {

	}

	protected void onShow() {

	}

	@Override
	public void b(Bundle savedInstanceState) {
		super.b(savedInstanceState);

		Bundle args = h_2;
		if (args != null) {
			// Without arguments pageIndex stays 0. A missing key also gives 0, which is Bundle's
			// default.
			pageIndex = args.getInt("KEY_PAGE_PARAMS_INDEX");
		}
	}

	@Override
	public void h() {
		if (visibleToUser) {
			onVisibleChanged(true);
		}
		super.h();
	}

}
