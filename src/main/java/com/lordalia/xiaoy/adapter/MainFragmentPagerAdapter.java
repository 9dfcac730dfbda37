/*
 * Serves a fixed list of prebuilt LazyFragment pages to a FragmentPagerAdapter. It keeps the
 * optional, externally set activeFragments list in step when pages are destroyed.
 */
package com.lordalia.xiaoy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.l;
import android.view.ViewGroup;

import com.lordalia.xiaoy.emulator.LazyFragment;

import java.util.ArrayList;

/**
 * Pager adapter that uses a {@link Fragment} to manage each page.
 */
public final class MainFragmentPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<? extends LazyFragment> fragments;
    public ArrayList<? extends LazyFragment> activeFragments;

    public MainFragmentPagerAdapter(android.support.v4.app.FragmentManager fragmentManager, ArrayList<? extends LazyFragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public final Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a fragment only when the manager holds none for this
        // position, and each call hands back the existing instance from the list.
        return fragments.get(position);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Removal is by index and is skipped when the list is null or too short; later entries
        // then shift down one place.
        if (activeFragments != null && activeFragments.size() > position) {
            activeFragments.remove(position);
        }
    }

    @Override
    public final int getCount() {
        return fragments.size();
    }
}
