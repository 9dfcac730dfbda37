/*
 * Implements Factory<Case> for GetHomePickedCase. get() reaches provideNonNullCase through
 * provideCase and provideCaseFromProvider; the instance comes from the stored Provider, goes
 * through UseCaseModule.bindGetHomePickedCase, and a null result is rejected by
 * Preconditions.checkNotNull with a NullPointerException carrying the fixed message.
 */
package com.lordalia.xiaoy.di2;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.GetHomePickedCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GetHomePickedCaseFactory implements Factory<Case> {
    private UseCaseModule module;
    private Provider<GetHomePickedCase> provider;

    public GetHomePickedCaseFactory(UseCaseModule module, Provider<GetHomePickedCase> provider) {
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
     * Static so it can run with any module and provider pair; the provider is queried each call.
     */
    public static Case provideCaseFromProvider(UseCaseModule instance, Provider<GetHomePickedCase> provider) {
        return provideNonNullCase(instance, provider.get());
    }

    public static Case provideNonNullCase(UseCaseModule module, GetHomePickedCase getHomePickedCase) {
        return Preconditions.checkNotNull(module.bindGetHomePickedCase(getHomePickedCase), "Cannot return null from a non-@Nullable @Provides method");
    }
}
