/*
 * Supplies Dagger with a Case built from UseCaseModule.bindFeedBackHistoryCase. Each get() takes a
 * FeedBackHistoryCase from the stored Provider, runs it through the module's binding method, and
 * checks the result with Preconditions.checkNotNull, which throws a NullPointerException carrying
 * the fixed message if the module returned null.
 */
package com.lordalia.xiaoy.di2;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.FeedBackHistoryCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedBackHistoryCaseFactory implements Factory<Case> {
    private UseCaseModule module;
    private Provider<FeedBackHistoryCase> provider;

    public FeedBackHistoryCaseFactory(UseCaseModule module, Provider<FeedBackHistoryCase> provider) {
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
     * The provider is asked again on every call; this class holds no instance of its own.
     */
    public static Case provideCaseFromProvider(UseCaseModule instance, Provider<FeedBackHistoryCase> provider) {
        return provideNonNullCase(instance, provider.get());
    }

    public static Case provideNonNullCase(UseCaseModule module, FeedBackHistoryCase feedBackHistoryCase) {
        return Preconditions.checkNotNull(module.bindFeedBackHistoryCase(feedBackHistoryCase), "Cannot return null from a non-@Nullable @Provides method");
    }
}
