/*
 * Produces a Case for Dagger by fetching a CheckNewVersionCase from the Provider and passing it to
 * UseCaseModule.bindCheckNewVersionCase. The chain runs get(), then provideCase,
 * provideCaseFromProvider and provideNonNullCase, and the last step rejects a null binding result
 * with a NullPointerException through Preconditions.checkNotNull.
 */
package com.lordalia.xiaoy.di2;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.CheckNewVersionCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CheckNewVersionCaseFactory implements Factory<Case> {
    private UseCaseModule module;
    private Provider<CheckNewVersionCase> provider;

    public CheckNewVersionCaseFactory(UseCaseModule module, Provider<CheckNewVersionCase> provider) {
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
     * Nothing is cached, so each call queries the provider and repeats the binding.
     */
    public static Case provideCaseFromProvider(UseCaseModule instance, Provider<CheckNewVersionCase> provider) {
        return provideNonNullCase(instance, provider.get());
    }

    public static Case provideNonNullCase(UseCaseModule module, CheckNewVersionCase checkNewVersionCase) {
        return Preconditions.checkNotNull(module.bindCheckNewVersionCase(checkNewVersionCase), "Cannot return null from a non-@Nullable @Provides method");
    }
}
