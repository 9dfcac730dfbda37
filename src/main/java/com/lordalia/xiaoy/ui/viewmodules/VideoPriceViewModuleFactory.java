/*
 * Supplies VideoPriceViewModule objects to Dagger; get() and newVideoPriceViewModule() both go
 * through the static provideVideoPriceViewModule, which constructs the object and then sets its
 * use case through VideoPriceViewModuleInjector.
 */
package com.lordalia.xiaoy.ui.viewmodules;

import com.lordalia.xiaoy.domain.interactor.SimpleCase;
import dagger.internal.Factory;

public final class VideoPriceViewModuleFactory implements Factory<VideoPriceViewModule> {
    private final javax.inject.Provider<SimpleCase> simpleCaseProvider;

    public VideoPriceViewModuleFactory(javax.inject.Provider<SimpleCase> provider) {
        this.simpleCaseProvider = provider;
    }

    @Override
    public VideoPriceViewModule get() {
        return provideVideoPriceViewModule(simpleCaseProvider);
    }

    public static VideoPriceViewModuleFactory create(javax.inject.Provider<SimpleCase> simpleCaseProvider) {
        return new VideoPriceViewModuleFactory(simpleCaseProvider);
    }
    public VideoPriceViewModule newVideoPriceViewModule() {
        return provideVideoPriceViewModule(simpleCaseProvider);
    }

    public static VideoPriceViewModule provideVideoPriceViewModule(javax.inject.Provider<SimpleCase> simpleCase) {
        VideoPriceViewModule videoPriceViewModule = new VideoPriceViewModule();

        // The use case is assigned only after the constructor finishes, so constructor code sees
        // it unset; each build queries the provider once.
        VideoPriceViewModuleInjector.injectSimpleCase(videoPriceViewModule, simpleCase.get());

        return videoPriceViewModule;
    }
}
