/*
 * Provides a Case for Dagger by feeding a GetCategoryGamesCountCase, taken from the stored
 * Provider, to UseCaseModule.bindGetCategoryGamesCountCase. Calls flow from get() to provideCase,
 * then to the two static helpers, and the final one wraps the module result in
 * Preconditions.checkNotNull, so a null becomes a NullPointerException with the fixed message.
 */
package com.lordalia.xiaoy.di2;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.GetCategoryGamesCountCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GetCategoryGamesCountCaseFactory implements Factory<Case> {
    private UseCaseModule module;
    private Provider<GetCategoryGamesCountCase> provider;

    public GetCategoryGamesCountCaseFactory(UseCaseModule module, Provider<GetCategoryGamesCountCase> provider) {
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
     * The provider is queried on every call; no result is cached between calls.
     */
    public static Case provideCaseFromProvider(UseCaseModule instance, Provider<GetCategoryGamesCountCase> provider) {
        return provideNonNullCase(instance, provider.get());
    }

    public static Case provideNonNullCase(UseCaseModule module, GetCategoryGamesCountCase getCategoryGamesCountCase) {
        return Preconditions.checkNotNull(module.bindGetCategoryGamesCountCase(getCategoryGamesCountCase), "Cannot return null from a non-@Nullable @Provides method");
    }
}
