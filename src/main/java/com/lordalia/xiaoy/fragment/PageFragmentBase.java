package com.lordalia.xiaoy.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * A page of the old screens' pagers (the manage, recommend and category pages in emulator/ extend
 * it through LazyFragment). It keeps the activity it is attached to, which its pages and their
 * listeners read.
 */
public abstract class PageFragmentBase extends Fragment {
	public FragmentActivity activity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (FragmentActivity) activity;
	}
}
