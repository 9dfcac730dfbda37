/*
 * Supplies a Case to Dagger from a GetDefaultGameResultByOnlineCase. get() calls provideCase,
 * which hands the module and Provider to the static provideCaseFromProvider. That method fetches
 * the instance, and provideNonNullCase passes it to
 * UseCaseModule.bindGetDefaultGameResultByOnlineCase, with Preconditions.checkNotNull throwing a
 * NullPointerException on a null result.
 */
package com.lordalia.xiaoy.di2;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.GetDefaultGameResultByOnlineCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GetDefaultGameResultByOnlineCaseFactory implements Factory<Case> {
    private UseCaseModule module;
    private Provider<GetDefaultGameResultByOnlineCase> provider;

    public GetDefaultGameResultByOnlineCaseFactory(UseCaseModule module, Provider<GetDefaultGameResultByOnlineCase> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Case get() {
        return this.provideCase();
    }

    public Case provideCase() {
        return provideCaseFromProvider(module, provider);
    }

    /**
     * Static so it can be used without a factory instance; the provider is asked on every call.
     */
    public static Case provideCaseFromProvider(UseCaseModule instance, Provider<GetDefaultGameResultByOnlineCase> provider) {
        return provideNonNullCase(instance, provider.get());
    }

    public static Case provideNonNullCase(UseCaseModule module, GetDefaultGameResultByOnlineCase getDefaultGameResultByOnlineCase) {
        return Preconditions.checkNotNull(module.bindGetDefaultGameResultByOnlineCase(getDefaultGameResultByOnlineCase), "Cannot return null from a non-@Nullable @Provides method");
    }
}
