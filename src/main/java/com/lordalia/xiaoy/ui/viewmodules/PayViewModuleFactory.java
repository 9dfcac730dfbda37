/*
 * Builds PayViewModule objects for Dagger; get() and newPayViewModule() both delegate to the
 * static providePayViewModule, which constructs the object and then fills four SimpleCase fields
 * through PayViewModuleInjector.
 */
package com.lordalia.xiaoy.ui.viewmodules;

import com.lordalia.xiaoy.domain.interactor.SimpleCase;
import dagger.internal.Factory;

public final class PayViewModuleFactory implements Factory<PayViewModule> {
    private final javax.inject.Provider<SimpleCase> simpleCaseProvider;

    public PayViewModuleFactory(javax.inject.Provider<SimpleCase> provider) {
        this.simpleCaseProvider = provider;
    }

    @Override
    public PayViewModule get() {
        return providePayViewModule(simpleCaseProvider);
    }

    public static PayViewModuleFactory create(javax.inject.Provider<SimpleCase> simpleCaseProvider) {
        return new PayViewModuleFactory(simpleCaseProvider);
    }
    public PayViewModule newPayViewModule() {
        return providePayViewModule(simpleCaseProvider);
    }

    public static PayViewModule providePayViewModule(javax.inject.Provider<SimpleCase> simpleCase) {
        PayViewModule payViewModule = new PayViewModule();

        // The provider is queried separately for each of the four fields, so whether they end up
        // holding one shared SimpleCase or four distinct ones depends on how that provider is
        // scoped; all four are set after the constructor returns.
        PayViewModuleInjector.injectFirstCase(payViewModule, simpleCase.get());
        PayViewModuleInjector.injectSecondCase(payViewModule, simpleCase.get());
        PayViewModuleInjector.injectThirdCase(payViewModule, simpleCase.get());
        PayViewModuleInjector.injectFourthCase(payViewModule, simpleCase.get());

        return payViewModule;
    }
}
