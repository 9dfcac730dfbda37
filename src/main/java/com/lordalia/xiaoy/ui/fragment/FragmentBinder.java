/*
 * Static setters that write a HomePickedPresenter and a host Activity straight into a
 * HomeFragment's presenter and activity fields from outside the fragment.
 */
package com.lordalia.xiaoy.ui.fragment;

import android.app.Activity;

import com.lordalia.xiaoy.ui.presenter.HomePickedPresenter;

public final class FragmentBinder {

    public static void bindPresenter(HomeFragment fragment, HomePickedPresenter presenter) {
        fragment.presenter = presenter;
    }

    public static void bindActivity(HomeFragment fragment, Activity activity) {
        fragment.activity = activity;
    }

}
