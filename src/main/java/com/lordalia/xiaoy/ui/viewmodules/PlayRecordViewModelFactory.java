/*
 * Produces PlayRecordViewModel objects for Dagger; get() and newPlayRecordViewModel() both route
 * through the static providePlayRecordViewModel, which constructs the object and then injects a
 * SimpleCase via PlayRecordViewModelInjector.
 */
package com.lordalia.xiaoy.ui.viewmodules;

import com.lordalia.xiaoy.domain.interactor.SimpleCase;
import dagger.internal.Factory;

public final class PlayRecordViewModelFactory implements Factory<PlayRecordViewModel> {
    private final javax.inject.Provider<SimpleCase> simpleCaseProvider;

    public PlayRecordViewModelFactory(javax.inject.Provider<SimpleCase> provider) {
        this.simpleCaseProvider = provider;
    }

    @Override
    public PlayRecordViewModel get() {
        return providePlayRecordViewModel(simpleCaseProvider);
    }

    public static PlayRecordViewModelFactory create(javax.inject.Provider<SimpleCase> simpleCaseProvider) {
        return new PlayRecordViewModelFactory(simpleCaseProvider);
    }
    public PlayRecordViewModel newPlayRecordViewModel() {
        return providePlayRecordViewModel(simpleCaseProvider);
    }

    public static PlayRecordViewModel providePlayRecordViewModel(javax.inject.Provider<SimpleCase> simpleCase) {
        PlayRecordViewModel playRecordViewModel = new PlayRecordViewModel();

        // The SimpleCase goes into the recordCase field after construction, so the constructor
        // runs without it; the provider is asked once per object.
        PlayRecordViewModelInjector.injectSimpleCase(playRecordViewModel, simpleCase.get());

        return playRecordViewModel;
    }
}
