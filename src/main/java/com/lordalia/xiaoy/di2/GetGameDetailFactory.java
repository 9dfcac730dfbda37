/*
 * Connects GetGameDetail to the Case type as a Dagger Factory. get() delegates through provideCase
 * to the static helpers, which take a GetGameDetail from the Provider, pass it to
 * UseCaseModule.bindGetGameDetail, and check the result with Preconditions.checkNotNull, throwing
 * a NullPointerException if it is null.
 */
package com.lordalia.xiaoy.di2;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.GetGameDetail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GetGameDetailFactory implements Factory<Case> {
    private UseCaseModule module;
    private Provider<GetGameDetail> provider;

    public GetGameDetailFactory(UseCaseModule module, Provider<GetGameDetail> provider) {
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
     * Static, so the same lookup works without building a factory; nothing is cached.
     */
    public static Case provideCaseFromProvider(UseCaseModule instance, Provider<GetGameDetail> provider) {
        return provideNonNullCase(instance, provider.get());
    }

    public static Case provideNonNullCase(UseCaseModule module, GetGameDetail getGameDetail) {
        return Preconditions.checkNotNull(module.bindGetGameDetail(getGameDetail), "Cannot return null from a non-@Nullable @Provides method");
    }
}
