/*
 * Supplies a Case to Dagger from an InstallNecessaryCase. get() calls provideCase, which passes
 * the module and Provider to the static provideCaseFromProvider. That method fetches the instance
 * and hands it to provideNonNullCase, which binds it through
 * UseCaseModule.bindInstallNecessaryCase and uses Preconditions.checkNotNull to turn a null result
 * into a NullPointerException.
 */
package com.lordalia.xiaoy.di2;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.InstallNecessaryCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InstallNecessaryCaseFactory implements Factory<Case> {
    private UseCaseModule module;
    private Provider<InstallNecessaryCase> provider;

    public InstallNecessaryCaseFactory(UseCaseModule module, Provider<InstallNecessaryCase> provider) {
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
     * The provider is queried on each call; no instance is kept.
     */
    public static Case provideCaseFromProvider(UseCaseModule instance, Provider<InstallNecessaryCase> provider) {
        return provideNonNullCase(instance, provider.get());
    }

    public static Case provideNonNullCase(UseCaseModule module, InstallNecessaryCase installNecessaryCase) {
        return Preconditions.checkNotNull(module.bindInstallNecessaryCase(installNecessaryCase), "Cannot return null from a non-@Nullable @Provides method");
    }
}
