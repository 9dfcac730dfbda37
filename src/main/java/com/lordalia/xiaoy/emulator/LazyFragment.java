/*
 * Base for paged fragments that turns setUserVisibleHint into onShow and onVisibleChanged(false)
 * callbacks, and reads its page index from the arguments. onPause also calls
 * onVisibleChanged(true) when the page was last marked visible.
 */
package com.lordalia.xiaoy.emulator;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public abstract class LazyFragment extends com.lordalia.xiaoy.fragment.PageFragmentBase {
	boolean visibleToUser = false;
	int pageIndex = 0;
	FragmentActivity activity;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		activity = getActivity();
	}

	@Override
	public void onDetach() {
		activity = null;
		super.onDetach();
	}

	@Override
	public final void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			onShow();
		} else {
			onVisibleChanged(false);
		}

		// Stored after the callbacks run, so they still see the previous value.
		visibleToUser = isVisibleToUser;
	}

	protected void onVisibleChanged(boolean visible) {

	}

	protected void onShow() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		if (args != null) {
			// A missing key gives 0, the first page.
			pageIndex = args.getInt("KEY_PAGE_PARAMS_INDEX");
		}
	}

	@Override
	public void onPause() {
		if (visibleToUser) {
			onVisibleChanged(true);
		}
		super.onPause();
	}

}
