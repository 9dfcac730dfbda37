/*
 * Injects a GameDetailFragment for Dagger: injectMembers passes the instance to the BaseFragment
 * injector, then sets the presenter, then the parent Activity, each from its provider. The
 * constructor and create take the same three arguments, with the presenter provider before the
 * activity provider in both.
 */
package com.lordalia.xiaoy.fragment;

import android.app.Activity;

import com.lordalia.xiaoy.view.presenter.GameDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GameDetailFragment_MembersInjector implements MembersInjector<GameDetailFragment> {
    private final MembersInjector<BaseFragment> supertypeInjector;
    private final Provider<GameDetailPresenter> gameDetailPresenterProvider;
    private final Provider<Activity> parentActivityProvider;

    public GameDetailFragment_MembersInjector(MembersInjector<BaseFragment> supertypeInjector, Provider<GameDetailPresenter> gameDetailPresenterProvider, Provider<Activity> parentActivityProvider) {
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert gameDetailPresenterProvider != null;
        this.gameDetailPresenterProvider = gameDetailPresenterProvider;
        assert parentActivityProvider != null;
        this.parentActivityProvider = parentActivityProvider;
    }

    @Override
    public void injectMembers(GameDetailFragment instance) {
        // Refusing a null target up front leaves every provider untouched when the call fails.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        instance.gameDetailPresenter = gameDetailPresenterProvider.get();
        // The fragment logs this activity with toString() right after injection, so the provider
        // must not yield null.
        instance.parentActivity = parentActivityProvider.get();
    }

    public static MembersInjector<GameDetailFragment> create(MembersInjector<BaseFragment> supertypeInjector, Provider<GameDetailPresenter> gameDetailPresenterProvider, Provider<Activity> parentActivityProvider) {
        return new GameDetailFragment_MembersInjector(supertypeInjector, gameDetailPresenterProvider, parentActivityProvider);
    }
}
