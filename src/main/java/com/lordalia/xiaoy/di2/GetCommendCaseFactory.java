/*
 * Implements Dagger's Factory<Case> for GetCommendCase. get() reaches provideNonNullCase through
 * provideCase and provideCaseFromProvider; that method passes the instance from the Provider to
 * UseCaseModule.bindGetCommendCase and lets Preconditions.checkNotNull throw a
 * NullPointerException if the binding returns null.
 */
package com.lordalia.xiaoy.di2;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.GetCommendCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GetCommendCaseFactory implements Factory<Case> {
    private UseCaseModule module;
    private Provider<GetCommendCase> provider;

    public GetCommendCaseFactory(UseCaseModule module, Provider<GetCommendCase> provider) {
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
     * Each call repeats the provider lookup and the module binding.
     */
    public static Case provideCaseFromProvider(UseCaseModule instance, Provider<GetCommendCase> provider) {
        return provideNonNullCase(instance, provider.get());
    }

    public static Case provideNonNullCase(UseCaseModule module, GetCommendCase getCommendCase) {
        return Preconditions.checkNotNull(module.bindGetCommendCase(getCommendCase), "Cannot return null from a non-@Nullable @Provides method");
    }
}
