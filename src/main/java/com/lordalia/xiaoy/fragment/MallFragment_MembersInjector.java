/*
 * Dagger members injector for MallFragment: injectMembers first runs the BaseFragment injector on
 * the instance, then sets gameHandlePresenter from its provider, calling get() once per injection.
 * A null instance is rejected with a NullPointerException before anything is injected.
 */
package com.lordalia.xiaoy.fragment;

import com.lordalia.xiaoy.view.presenter.GameHandlePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MallFragment_MembersInjector implements MembersInjector<MallFragment> {
    private final MembersInjector<BaseFragment> supertypeInjector;
    private final Provider<GameHandlePresenter> gameHandlePresenterProvider;

    public MallFragment_MembersInjector(
            MembersInjector<BaseFragment> supertypeInjector,
            Provider<GameHandlePresenter> gameHandlePresenterProvider) {
        // These asserts run only when assertions are enabled; otherwise a null argument is stored
        // and fails with a NullPointerException inside injectMembers.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert gameHandlePresenterProvider != null;
        this.gameHandlePresenterProvider = gameHandlePresenterProvider;
    }

    @Override
    public void injectMembers(MallFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Superclass members are injected before the subclass field, so BaseFragment state is in
        // place when gameHandlePresenter is set.
        supertypeInjector.injectMembers(instance);
        instance.gameHandlePresenter = gameHandlePresenterProvider.get();
    }

    /**
     * Static factory with the same effect as the constructor.
     */
    public static MembersInjector<MallFragment> create(
            MembersInjector<BaseFragment> supertypeInjector,
            Provider<GameHandlePresenter> gameHandlePresenterProvider) {
        return new MallFragment_MembersInjector(supertypeInjector, gameHandlePresenterProvider);
    }
}
