/*
 * Builds YCoinViewModule objects for Dagger; get() and newYCoinViewModule() both delegate to the
 * static provideYCoinViewModule, which constructs the object and then sets its use case through
 * YCoinViewModuleInjector.
 */
package com.lordalia.xiaoy.ui.viewmodules;

import com.lordalia.xiaoy.domain.interactor.SimpleCase;
import dagger.internal.Factory;

public final class YCoinViewModuleFactory implements Factory<YCoinViewModule> {
    private final javax.inject.Provider<SimpleCase> simpleCaseProvider;

    public YCoinViewModuleFactory(javax.inject.Provider<SimpleCase> provider) {
        this.simpleCaseProvider = provider;
    }

    @Override
    public YCoinViewModule get() {
        return provideYCoinViewModule(simpleCaseProvider);
    }

    public static YCoinViewModuleFactory create(javax.inject.Provider<SimpleCase> simpleCaseProvider) {
        return new YCoinViewModuleFactory(simpleCaseProvider);
    }
    public YCoinViewModule newYCoinViewModule() {
        return provideYCoinViewModule(simpleCaseProvider);
    }
    public static YCoinViewModule provideYCoinViewModule(javax.inject.Provider<SimpleCase> simpleCase) {
        YCoinViewModule yCoinViewModule = new YCoinViewModule();

        // Injection comes after construction, so useCase is unset in the constructor; one provider
        // call per build.
        YCoinViewModuleInjector.injectSimpleCase(yCoinViewModule, simpleCase.get());

        return yCoinViewModule;
    }
}
