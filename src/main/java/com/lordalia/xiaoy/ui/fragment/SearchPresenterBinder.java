/*
 * Sets a SearchFragment's package-private presenter field directly, without going through
 * injection.
 */
package com.lordalia.xiaoy.ui.fragment;

import com.lordalia.xiaoy.ui.presenter.GameSearchPresenter;

public final class SearchPresenterBinder {

    public static void setPresenter(final SearchFragment fragment, GameSearchPresenter p) {
        fragment.presenter = p;
    }

}
