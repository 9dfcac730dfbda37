/*
 * Builds BindPhoneViewModule objects for Dagger: get() and newBindPhoneViewModule() both delegate
 * to the static provideBindPhoneViewModule, which constructs the object and then fills its use
 * case through BindPhoneViewModuleInjector.
 */
package com.lordalia.xiaoy.ui.viewmodules;

import com.lordalia.xiaoy.domain.interactor.SimpleCase;
import dagger.internal.Factory;

public final class BindPhoneViewModuleFactory implements Factory<BindPhoneViewModule> {
    private final javax.inject.Provider<SimpleCase> simpleCaseProvider;

    public BindPhoneViewModuleFactory(javax.inject.Provider<SimpleCase> provider) {
        this.simpleCaseProvider = provider;
    }

    @Override
    public BindPhoneViewModule get() {
        return provideBindPhoneViewModule(simpleCaseProvider);
    }

    public static BindPhoneViewModuleFactory create(javax.inject.Provider<SimpleCase> simpleCaseProvider) {
        return new BindPhoneViewModuleFactory(simpleCaseProvider);
    }
    public BindPhoneViewModule newBindPhoneViewModule() {
        return provideBindPhoneViewModule(simpleCaseProvider);
    }
    public static BindPhoneViewModule provideBindPhoneViewModule(javax.inject.Provider<SimpleCase> simpleCase) {
        BindPhoneViewModule bindPhoneViewModule = new BindPhoneViewModule();

        // The use case is set only after the no-argument constructor returns, so code in that
        // constructor sees the field unset; the provider is queried once per built object.
        BindPhoneViewModuleInjector.injectSimpleCase(bindPhoneViewModule, simpleCase.get());

        return bindPhoneViewModule;
    }
}
