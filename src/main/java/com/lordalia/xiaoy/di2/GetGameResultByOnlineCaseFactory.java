/*
 * Provides Dagger with a Case backed by GetGameResultByOnlineCase. Each get() flows through
 * provideCase and provideCaseFromProvider, which fetches the instance from the Provider, into
 * provideNonNullCase. That method calls UseCaseModule.bindGetGameResultByOnlineCase and passes the
 * result through Preconditions.checkNotNull, so a null becomes a NullPointerException with the
 * fixed message.
 */
package com.lordalia.xiaoy.di2;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.GetGameResultByOnlineCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GetGameResultByOnlineCaseFactory implements Factory<Case> {
    private UseCaseModule module;
    private Provider<GetGameResultByOnlineCase> provider;

    public GetGameResultByOnlineCaseFactory(UseCaseModule module, Provider<GetGameResultByOnlineCase> provider) {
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
     * Every call repeats the provider lookup; the factory keeps only its two references.
     */
    public static Case provideCaseFromProvider(UseCaseModule instance, Provider<GetGameResultByOnlineCase> provider) {
        return provideNonNullCase(instance, provider.get());
    }

    public static Case provideNonNullCase(UseCaseModule module, GetGameResultByOnlineCase getGameResultByOnlineCase) {
        return Preconditions.checkNotNull(module.bindGetGameResultByOnlineCase(getGameResultByOnlineCase), "Cannot return null from a non-@Nullable @Provides method");
    }
}
