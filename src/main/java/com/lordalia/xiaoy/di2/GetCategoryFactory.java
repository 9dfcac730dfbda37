/*
 * Turns a GetCategory from the Provider into a Case by way of UseCaseModule.bindGetCategory, for
 * use as a Dagger Factory. The work happens in the static provideNonNullCase, reached from get()
 * through provideCase and provideCaseFromProvider. A null from the module is rejected by
 * Preconditions.checkNotNull with a NullPointerException.
 */
package com.lordalia.xiaoy.di2;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.GetCategory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GetCategoryFactory implements Factory<Case> {
    private UseCaseModule module;
    private Provider<GetCategory> provider;

    public GetCategoryFactory(UseCaseModule module, Provider<GetCategory> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Case get() {
        return provideCase();
    }

    public Case provideCase() {
        return provideCaseFromProvider(module, provider);
    }

    /**
     * Static, so it works with a given module and provider and needs no factory instance.
     */
    public static Case provideCaseFromProvider(UseCaseModule instance, Provider<GetCategory> provider) {
        return provideNonNullCase(instance, provider.get());
    }

    public static Case provideNonNullCase(UseCaseModule module, GetCategory getCategory) {
        return Preconditions.checkNotNull(module.bindGetCategory(getCategory), "Cannot return null from a non-@Nullable @Provides method");
    }
}
