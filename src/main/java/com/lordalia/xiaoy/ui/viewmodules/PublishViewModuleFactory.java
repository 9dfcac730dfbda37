/*
 * Builds PublishViewModule objects for Dagger; get() and newPublishViewModule() both call the
 * static providePublishViewModule, which creates the object and then fills four SimpleCase fields
 * through PublishViewModuleInjector.
 */
package com.lordalia.xiaoy.ui.viewmodules;

import com.lordalia.xiaoy.domain.interactor.SimpleCase;
import dagger.internal.Factory;

public final class PublishViewModuleFactory implements Factory<PublishViewModule> {
    private final javax.inject.Provider<SimpleCase> simpleCaseProvider;

    public PublishViewModuleFactory(javax.inject.Provider<SimpleCase> provider) {
        this.simpleCaseProvider = provider;
    }

    @Override
    public PublishViewModule get() {
        return providePublishViewModule(simpleCaseProvider);
    }

    public static PublishViewModuleFactory create(javax.inject.Provider<SimpleCase> simpleCaseProvider) {
        return new PublishViewModuleFactory(simpleCaseProvider);
    }

    public PublishViewModule newPublishViewModule() {
        return providePublishViewModule(simpleCaseProvider);
    }

    public static PublishViewModule providePublishViewModule(javax.inject.Provider<SimpleCase> simpleCase) {
        PublishViewModule publishViewModule = new PublishViewModule();

        // Each of the four fields gets its own provider call, so they hold the same SimpleCase or
        // different ones depending on the provider's scope; the call order decides which result
        // reaches userInfoCase, qrCodeCase, pollCase and loginCase.
        PublishViewModuleInjector.injectFirstCase(publishViewModule, simpleCase.get());
        PublishViewModuleInjector.injectSecondCase(publishViewModule, simpleCase.get());
        PublishViewModuleInjector.injectThirdCase(publishViewModule, simpleCase.get());
        PublishViewModuleInjector.injectFourthCase(publishViewModule, simpleCase.get());

        return publishViewModule;
    }
}
