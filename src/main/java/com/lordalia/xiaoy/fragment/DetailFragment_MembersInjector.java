/*
 * Injects a DetailFragment for Dagger: the BaseFragment injector runs on the instance first, then
 * the detail presenter field is set from its javax.inject.Provider, with one get() per
 * injectMembers call.
 */
package com.lordalia.xiaoy.fragment;

import com.lordalia.xiaoy.view.presenter.DetailFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetailFragment_MembersInjector implements MembersInjector<DetailFragment> {
    private final MembersInjector<BaseFragment> supertypeInjector;
    private final Provider<DetailFragmentPresenter> detailFragmentPresenterProvider;

    public DetailFragment_MembersInjector(MembersInjector<BaseFragment> supertypeInjector, Provider<DetailFragmentPresenter> detailFragmentPresenterProvider) {
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert detailFragmentPresenterProvider != null;
        this.detailFragmentPresenterProvider = detailFragmentPresenterProvider;
    }

    @Override
    public void injectMembers(DetailFragment instance) {
        // A null target is refused with a NullPointerException before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        // Whether this is a new or a shared presenter depends on the binding behind the provider,
        // not on this class.
        instance.detailFragmentPresenter = detailFragmentPresenterProvider.get();
    }

    public static MembersInjector<DetailFragment> create(MembersInjector<BaseFragment> supertypeInjector, Provider<DetailFragmentPresenter> detailFragmentPresenterProvider) {
        return new DetailFragment_MembersInjector(supertypeInjector, detailFragmentPresenterProvider);
    }
}
