/*
 * Dagger factory for VideoOnlinePresenter. Each get() takes a Case from the provider at that
 * moment and builds a new presenter with it, so nothing is cached here.
 */
package com.lordalia.xiaoy.view.presenter;

import com.lordalia.xiaoy.domain.interactor.Case;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoOnlinePresenter_Factory implements Factory<VideoOnlinePresenter> {
    private final Provider<Case> getKKAddressProvider;

    public VideoOnlinePresenter_Factory(Provider<Case> getKKAddressProvider) {
        // This check only runs when JVM assertions are enabled.
        assert getKKAddressProvider != null;
        this.getKKAddressProvider = getKKAddressProvider;
    }

    @Override
    public VideoOnlinePresenter get() {
        return new VideoOnlinePresenter(getKKAddressProvider.get());
    }

    public static Factory<VideoOnlinePresenter> create(Provider<Case> getKKAddressProvider) {
        return new VideoOnlinePresenter_Factory(getKKAddressProvider);
    }
}
