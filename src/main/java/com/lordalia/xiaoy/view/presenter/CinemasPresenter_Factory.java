/*
 * Dagger factory for CinemasPresenter. It keeps two Case providers, and on every get call it takes
 * one Case from each and passes them in constructor order: the video case first and the room-list
 * case second. Swapping them would give each constructor parameter the other binding, and the
 * presenter's casts would then throw. The static create method wraps the constructor.
 */
package com.lordalia.xiaoy.view.presenter;

import com.lordalia.xiaoy.domain.interactor.Case;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CinemasPresenter_Factory implements Factory<CinemasPresenter> {

    private final Provider<Case> cinemasVideoCaseProvider;
    private final Provider<Case> getKKRoomListCaseProvider;

    public CinemasPresenter_Factory(Provider<Case> cinemasVideoCaseProvider, Provider<Case> getKKRoomListCaseProvider) {
        // Each assert checks its provider only when JVM assertions are enabled.
        assert cinemasVideoCaseProvider != null;
        this.cinemasVideoCaseProvider = cinemasVideoCaseProvider;
        assert getKKRoomListCaseProvider != null;
        this.getKKRoomListCaseProvider = getKKRoomListCaseProvider;
    }

    @Override
    public CinemasPresenter get() {
        return new CinemasPresenter(cinemasVideoCaseProvider.get(), getKKRoomListCaseProvider.get());
    }

    public static Factory<CinemasPresenter> create(Provider<Case> cinemasVideoCaseProvider, Provider<Case> getKKRoomListCaseProvider) {
        return new CinemasPresenter_Factory(cinemasVideoCaseProvider, getKKRoomListCaseProvider);
    }
}
