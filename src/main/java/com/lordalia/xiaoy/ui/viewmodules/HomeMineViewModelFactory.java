/*
 * Supplies HomeMineViewModel objects to Dagger; get() and newHomeMineViewModel() both call the
 * static provideHomeMineViewModule counterpart provideHomeMineViewModel, which constructs the
 * object and then injects a SimpleCase via HomeMineViewModelInjector.
 */
package com.lordalia.xiaoy.ui.viewmodules;

import com.lordalia.xiaoy.domain.interactor.SimpleCase;
import dagger.internal.Factory;

public final class HomeMineViewModelFactory implements Factory<HomeMineViewModel> {
    private final javax.inject.Provider<SimpleCase> simpleCaseProvider;

    public HomeMineViewModelFactory(javax.inject.Provider<SimpleCase> provider) {
        this.simpleCaseProvider = provider;
    }

    @Override
    public HomeMineViewModel get() {
        return provideHomeMineViewModel(simpleCaseProvider);
    }

    public static HomeMineViewModelFactory create(javax.inject.Provider<SimpleCase> simpleCaseProvider) {
        return new HomeMineViewModelFactory(simpleCaseProvider);
    }

    public HomeMineViewModel newHomeMineViewModel() {
        return provideHomeMineViewModel(simpleCaseProvider);
    }

    public static HomeMineViewModel provideHomeMineViewModel(javax.inject.Provider<SimpleCase> simpleCase) {
        HomeMineViewModel homeMineViewModel = new HomeMineViewModel();

        // Field injection happens after the constructor runs, so useCase is unset during
        // construction; the provider is asked once per object.
        HomeMineViewModelInjector.injectSimpleCase(homeMineViewModel, simpleCase.get());

        return homeMineViewModel;
    }
}
