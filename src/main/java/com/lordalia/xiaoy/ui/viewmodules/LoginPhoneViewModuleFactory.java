/*
 * Builds LoginPhoneViewModule objects for Dagger; both get() and newLoginPhoneViewModule() go
 * through the static provideLoginPhoneViewModule, which creates the object and then sets its login
 * use case through LoginPhoneViewModuleInjector.
 */
package com.lordalia.xiaoy.ui.viewmodules;

import com.lordalia.xiaoy.domain.interactor.SimpleCase;
import dagger.internal.Factory;

public final class LoginPhoneViewModuleFactory implements Factory<LoginPhoneViewModule> {
    private final javax.inject.Provider<SimpleCase> simpleCaseProvider;

    public LoginPhoneViewModuleFactory(javax.inject.Provider<SimpleCase> provider) {
        this.simpleCaseProvider = provider;
    }

    @Override
    public LoginPhoneViewModule get() {
        return provideLoginPhoneViewModule(simpleCaseProvider);
    }

    public static LoginPhoneViewModuleFactory create(javax.inject.Provider<SimpleCase> simpleCaseProvider) {
        return new LoginPhoneViewModuleFactory(simpleCaseProvider);
    }
    public LoginPhoneViewModule newLoginPhoneViewModule() {
        return provideLoginPhoneViewModule(simpleCaseProvider);
    }

    public static LoginPhoneViewModule provideLoginPhoneViewModule(javax.inject.Provider<SimpleCase> simpleCase) {
        LoginPhoneViewModule loginPhoneViewModule = new LoginPhoneViewModule();

        // The SimpleCase lands in the loginCase field, not useCase, and only after construction,
        // so the constructor cannot use it; one provider call per build.
        LoginPhoneViewModuleInjector.injectSimpleCase(loginPhoneViewModule, simpleCase.get());

        return loginPhoneViewModule;
    }
}
