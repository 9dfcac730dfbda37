/*
 * Feeds a ViewPager from a ready-made list of fragments, handing them out by position through
 * FragmentStatePagerAdapter, which saves and destroys pages that leave its retained range.
 * Instantiation and lookups are logged for debugging.
 */
package com.lordalia.xiaoy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.ui.fragment.BaseFragment;

import java.util.ArrayList;

public class GuidePagerAdapter extends FragmentStatePagerAdapter {

    public ArrayList<? extends BaseFragment> fragments;
    /**
     * Optional; when set, destroyItem drops the entry at the destroyed page's index.
     */
    public ArrayList<? extends BaseFragment> cachedFragments;

    public GuidePagerAdapter(FragmentManager fm, ArrayList<? extends BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        DebugLog.debug("FragmentAdapter.instantiateItem " + container + " " + position);

        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        super.destroyItem(container, position, object);
        // The size check keeps remove from throwing when the cache is shorter than the position,
        // e.g. position 3 with two cached fragments is skipped.
        if (cachedFragments != null && cachedFragments.size() > position)
            cachedFragments.remove(position);
    }

    @Override
    public Fragment getItem(int position) {
        // The same fragment instance from the list is returned every time for a given position.
        Fragment fragment = fragments.get(position);
        DebugLog.debug("FragmentAdapter.getItem " + position);
        return fragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
