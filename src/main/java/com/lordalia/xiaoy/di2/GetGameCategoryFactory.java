/*
 * Yields a Case for Dagger by passing a GetGameCategory from the stored Provider to
 * UseCaseModule.bindGetGameCategory. The call chain is get(), provideCase,
 * provideCaseFromProvider, provideNonNullCase, and the last one rejects a null module result with
 * a NullPointerException through Preconditions.checkNotNull.
 */
package com.lordalia.xiaoy.di2;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.GetGameCategory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GetGameCategoryFactory implements Factory<Case> {
    private UseCaseModule module;
    private Provider<GetGameCategory> provider;

    public GetGameCategoryFactory(UseCaseModule module, Provider<GetGameCategory> provider) {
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
     * The provider is asked afresh each call; this class caches no Case.
     */
    public static Case provideCaseFromProvider(UseCaseModule instance, Provider<GetGameCategory> provider) {
        return provideNonNullCase(instance, provider.get());
    }

    public static Case provideNonNullCase(UseCaseModule module, GetGameCategory getGameCategory) {
        return Preconditions.checkNotNull(module.bindGetGameCategory(getGameCategory), "Cannot return null from a non-@Nullable @Provides method");
    }
}
