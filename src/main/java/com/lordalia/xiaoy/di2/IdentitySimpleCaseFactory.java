/*
 * Dagger Factory for SimpleCase that routes the value from the Provider through
 * UseCaseModule.identitySimpleCase before returning it. get() runs provideSimpleCase, then
 * provideSimpleCaseFromProvider, then provideNonNullSimpleCase, which applies
 * Preconditions.checkNotNull so that a null module result throws a NullPointerException. Unlike
 * the Case factories, its fields are final, and the static create offers the constructor's work.
 */
package com.lordalia.xiaoy.di2;

import com.lordalia.xiaoy.domain.interactor.SimpleCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IdentitySimpleCaseFactory implements Factory<SimpleCase> {
    private final UseCaseModule module;
    private final Provider<SimpleCase> provider;

    @Override
    public SimpleCase get() {
        return provideSimpleCase();
    }

    public IdentitySimpleCaseFactory(UseCaseModule module, Provider<SimpleCase> provider) {
        this.module = module;
        this.provider = provider;
    }


    public SimpleCase provideSimpleCase() {
        return provideSimpleCaseFromProvider(module, provider);
    }

    /**
     * Asks the provider on every call, so nothing is cached between calls.
     */
    public static SimpleCase provideSimpleCaseFromProvider(UseCaseModule instance, Provider<SimpleCase> provider) {
        return provideNonNullSimpleCase(instance, provider.get());
    }

    /**
     * Same result as calling the constructor with these two arguments.
     */
    public static IdentitySimpleCaseFactory create(UseCaseModule module, Provider<SimpleCase> provider) {
        return new IdentitySimpleCaseFactory(module, provider);
    }

    public static SimpleCase provideNonNullSimpleCase(UseCaseModule module, SimpleCase simpleCase) {
        return Preconditions.checkNotNull(module.identitySimpleCase(simpleCase), "Cannot return null from a non-@Nullable @Provides method");
    }
}
