package com.lordalia.xiaoy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.l;
import android.support.v4.app.s;
import android.view.ViewGroup;

import com.lordalia.xiaoy.emulator.LazyFragment;

import java.util.ArrayList;

/**
 * Pager adapter that uses a {@link Fragment} to manage each page.
 */
public final class MainFragmentPagerAdapter extends s {

    /**
     * The caller's list is stored as given and backs both lookup and count.
     */
    private ArrayList<? extends LazyFragment> fragments;
    public ArrayList<? extends LazyFragment> activeFragments;

    public MainFragmentPagerAdapter(android.support.v4.app.FragmentManager fragmentManager, ArrayList<? extends LazyFragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public final Fragment a(int position) {
        return fragments.get(position);
    }

    @Override
    public final Object a(ViewGroup container, int position) {
        return super.a(container, position);
    }

    @Override
    public final void a(ViewGroup container, int position, Object object) {
        super.a(container, position, object);
        // Removal by index shifts later entries down one; a null or shorter list is left alone.
        if (activeFragments != null && activeFragments.size() > position) {
            activeFragments.remove(position);
        }
    }

    @Override
    public final int c() {
        return fragments.size();
    }
}
