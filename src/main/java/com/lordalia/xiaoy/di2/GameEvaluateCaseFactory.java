/*
 * Binds a GameEvaluateCase to the Case type for Dagger. get() delegates to provideCase and then to
 * the static helpers, which obtain the instance from the Provider, pass it to
 * UseCaseModule.bindGameEvaluateCase, and let Preconditions.checkNotNull turn a null result into a
 * NullPointerException.
 */
package com.lordalia.xiaoy.di2;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.GameEvaluateCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GameEvaluateCaseFactory implements Factory<Case> {
    private UseCaseModule module;
    private Provider<GameEvaluateCase> provider;

    public GameEvaluateCaseFactory(UseCaseModule module, Provider<GameEvaluateCase> provider) {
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
     * Each call asks the provider anew; the factory itself keeps only the module and provider
     * references.
     */
    public static Case provideCaseFromProvider(UseCaseModule instance, Provider<GameEvaluateCase> provider) {
        return provideNonNullCase(instance, provider.get());
    }

    public static Case provideNonNullCase(UseCaseModule module, GameEvaluateCase gameEvaluateCase) {
        return Preconditions.checkNotNull(module.bindGameEvaluateCase(gameEvaluateCase), "Cannot return null from a non-@Nullable @Provides method");
    }
}
