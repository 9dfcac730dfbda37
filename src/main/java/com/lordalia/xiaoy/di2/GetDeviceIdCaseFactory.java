/*
 * Adapts UseCaseModule.bindGetDeviceIdCase to Dagger's Factory<Case>. Instances come from the
 * constructor or the static create, and get() runs provideCase, then provideCaseFromProvider,
 * which takes a GetDeviceIdCase from the Provider, then provideNonNullCase, which binds it through
 * the module. Preconditions.checkNotNull makes a null binding result throw a NullPointerException.
 */
package com.lordalia.xiaoy.di2;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.GetDeviceIdCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GetDeviceIdCaseFactory implements Factory<Case> {
    private UseCaseModule module;
    private Provider<GetDeviceIdCase> provider;

    public GetDeviceIdCaseFactory(UseCaseModule module, Provider<GetDeviceIdCase> provider) {
        this.module = module;
        this.provider = provider;
    }

    /**
     * Static factory method equivalent to calling the constructor with the same two arguments.
     */
    public static GetDeviceIdCaseFactory create(UseCaseModule module, Provider<GetDeviceIdCase> provider) {
        return new GetDeviceIdCaseFactory(module, provider);
    }

    @Override
    public Case get() {
        return this.provideCase();
    }

    public Case provideCase() {
        return provideCaseFromProvider(module, provider);
    }

    /**
     * Queries the provider on each call; nothing is held between calls.
     */
    public static Case provideCaseFromProvider(UseCaseModule instance, Provider<GetDeviceIdCase> provider) {
        return provideNonNullCase(instance, provider.get());
    }

    public static Case provideNonNullCase(UseCaseModule module, GetDeviceIdCase getDeviceIdCase) {
        return Preconditions.checkNotNull(module.bindGetDeviceIdCase(getDeviceIdCase), "Cannot return null from a non-@Nullable @Provides method");
    }
}
