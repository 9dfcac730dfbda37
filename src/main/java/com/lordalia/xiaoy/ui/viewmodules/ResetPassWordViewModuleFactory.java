/*
 * Supplies ResetPassWordViewModule objects to Dagger; get() and newResetPassWordViewModule() both
 * delegate to the static provideResetPassWordViewModule, which constructs the object and then sets
 * its use case through ResetPassWordViewModuleInjector.
 */
package com.lordalia.xiaoy.ui.viewmodules;

import com.lordalia.xiaoy.domain.interactor.SimpleCase;
import dagger.internal.Factory;

public final class ResetPassWordViewModuleFactory implements Factory<ResetPassWordViewModule> {
    private final javax.inject.Provider<SimpleCase> simpleCaseProvider;

    public ResetPassWordViewModuleFactory(javax.inject.Provider<SimpleCase> provider) {
        this.simpleCaseProvider = provider;
    }

    @Override
    public ResetPassWordViewModule get() {
        return provideResetPassWordViewModule(simpleCaseProvider);
    }

    public static ResetPassWordViewModuleFactory create(javax.inject.Provider<SimpleCase> simpleCaseProvider) {
        return new ResetPassWordViewModuleFactory(simpleCaseProvider);
    }
    public ResetPassWordViewModule newResetPassWordViewModule() {
        return provideResetPassWordViewModule(simpleCaseProvider);
    }
    public static ResetPassWordViewModule provideResetPassWordViewModule(javax.inject.Provider<SimpleCase> simpleCase) {
        ResetPassWordViewModule resetPassWordViewModule = new ResetPassWordViewModule();

        // The use case is set only once the no-argument constructor has returned, so constructor
        // code sees it unset; each build makes one provider call.
        ResetPassWordViewModuleInjector.injectSimpleCase(resetPassWordViewModule, simpleCase.get());

        return resetPassWordViewModule;
    }
}
