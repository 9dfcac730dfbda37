package com.lordalia.xiaoy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages through the screen's own list of page fragments; the screen adds or drops pages in that
 * list and then calls notifyDataSetChanged.
 */
public class AppPagerAdapter extends FragmentStatePagerAdapter {
	private final List<? extends Fragment> pages;

	public AppPagerAdapter(FragmentManager fm, List<? extends Fragment> pages) {
		super(fm);
		this.pages = pages;
	}

	@Override
	public Fragment getItem(int position) {
		return pages.get(position);
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public int getItemPosition(Object object) {
		int index = pages.indexOf(object);
		return index >= 0 ? index : POSITION_NONE;
	}
}
