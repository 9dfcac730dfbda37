/*
 * Adapts UseCaseModule.bindAccordingCategoryGetGameListCase to Dagger's Factory<Case>. get() goes
 * through provideCase to the static provideCaseFromProvider, which pulls an
 * AccordingCategoryGetGameListCase from the Provider and hands it to provideNonNullCase. That step
 * calls the module binding and passes the result through Preconditions.checkNotNull, so a null
 * from the module surfaces as a NullPointerException with the fixed message.
 */
package com.lordalia.xiaoy.di2;

import com.lordalia.xiaoy.domain.interactor.AccordingCategoryGetGameListCase;
import com.lordalia.xiaoy.domain.interactor.Case;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccordingCategoryGetGameListCaseFactory implements Factory<Case> {
    private UseCaseModule module;
    private Provider<AccordingCategoryGetGameListCase> provider;

    public AccordingCategoryGetGameListCaseFactory(UseCaseModule module, Provider<AccordingCategoryGetGameListCase> provider) {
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
     * Static so that code holding a module and provider can get a Case without a factory instance.
     */
    public static Case provideCaseFromProvider(UseCaseModule instance, Provider<AccordingCategoryGetGameListCase> provider) {
        return provideNonNullCase(instance, provider.get());
    }

    public static Case provideNonNullCase(UseCaseModule module, AccordingCategoryGetGameListCase accordingCategoryGetGameListCase) {
        return Preconditions.checkNotNull(module.bindAccordingCategoryGetGameListCase(accordingCategoryGetGameListCase), "Cannot return null from a non-@Nullable @Provides method");
    }
}
