/*
 * Supplies pager pages from fragmentsList through FragmentStatePagerAdapter, which saves a page's
 * fragment state when the page is destroyed and restores it when the page returns. An optional
 * second list, set through setAllFragmentList, drops each fragment whose page is destroyed.
 */
package com.lordalia.xiaoy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.lordalia.xiaoy.data.utils.MLog;
import com.lordalia.xiaoy.fragment.BaseFragment;

import java.util.ArrayList;

public class FragmentAdapter extends FragmentStatePagerAdapter {
    /**
     * getItem and getCount read this list directly; after setList replaces it, the pager learns of
     * the change only through notifyDataSetChanged.
     */
    public ArrayList<? extends BaseFragment> fragmentsList;

    public ArrayList<? extends BaseFragment> allFragmentsList;

    public FragmentAdapter(FragmentManager fm, ArrayList<? extends BaseFragment> fragmentsList) {
        super(fm);
        this.fragmentsList = fragmentsList;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        MLog.d("FragmentAdapter.instantiateItem " + container + " " + position);
        return super.instantiateItem(container, position);
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);

        // Removes the destroyed page's own fragment, so the other entries stay as they are.
        if (allFragmentsList != null)
            allFragmentsList.remove(object);
    }

    public void setAllFragmentList(ArrayList<? extends BaseFragment> fragmentsList) {
        allFragmentsList = fragmentsList;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance rather than a new one; the position must be within
        // fragmentsList.
        Fragment fragment = fragmentsList.get(position);
        MLog.d("FragmentAdapter.getItem " + position);
        return fragment;
    }

    @Override
    public int getCount() {

        return fragmentsList.size();
    }

    /**
     * Swaps only the list reference; allFragmentsList is left unchanged.
     */
    public void setList(ArrayList<BaseFragment> list) {
        fragmentsList = list;
    }

}
