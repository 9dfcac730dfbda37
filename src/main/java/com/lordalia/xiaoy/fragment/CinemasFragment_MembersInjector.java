/*
 * Fills the two presenter fields of a CinemasFragment under Dagger's MembersInjector contract,
 * after first passing the same instance to the BaseFragment injector. The constructor and the
 * static create method take that base injector plus one javax.inject.Provider per field. Each
 * injectMembers call then pulls one value from each provider.
 */
package com.lordalia.xiaoy.fragment;

import com.lordalia.xiaoy.view.presenter.CinemasPresenter;
import com.lordalia.xiaoy.view.presenter.VideoOnlinePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CinemasFragment_MembersInjector implements MembersInjector<CinemasFragment> {
    private final MembersInjector<BaseFragment> supertypeInjector;
    private final Provider<CinemasPresenter> cinemasPresenterProvider;
    private final Provider<VideoOnlinePresenter> videoOnlinePresenterProvider;

    public CinemasFragment_MembersInjector(MembersInjector<BaseFragment> supertypeInjector, Provider<CinemasPresenter> cinemasPresenterProvider, Provider<VideoOnlinePresenter> videoOnlinePresenterProvider) {
        // A Java assert checks only when assertions are enabled at run time; otherwise a null
        // argument is stored and surfaces as a NullPointerException at the first injectMembers
        // call.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert cinemasPresenterProvider != null;
        this.cinemasPresenterProvider = cinemasPresenterProvider;
        assert videoOnlinePresenterProvider != null;
        this.videoOnlinePresenterProvider = videoOnlinePresenterProvider;
    }

    @Override
    public void injectMembers(CinemasFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The BaseFragment members are filled before this class's own fields, so the presenters
        // are set last.
        supertypeInjector.injectMembers(instance);
        instance.cinemasPresenter = cinemasPresenterProvider.get();
        instance.videoOnlinePresenter = videoOnlinePresenterProvider.get();
    }

    public static MembersInjector<CinemasFragment> create(MembersInjector<BaseFragment> supertypeInjector, Provider<CinemasPresenter> cinemasPresenterProvider, Provider<VideoOnlinePresenter> videoOnlinePresenterProvider) {
        return new CinemasFragment_MembersInjector(supertypeInjector, cinemasPresenterProvider, videoOnlinePresenterProvider);
    }
}
