/*
 * Supplies FeedBackPresenter to the injector from a post-feedback provider and a history provider,
 * passed in constructor order. A new presenter is built on each get(). create() wraps the
 * constructor, whose null asserts run only when assertions are enabled.
 */
package com.lordalia.xiaoy.view.presenter;

import com.lordalia.xiaoy.domain.interactor.Case;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedBackPresenter_Factory implements Factory<FeedBackPresenter> {
    private final Provider<Case> postFeedBackCaseProvider;
    private final Provider<Case> feedbackHistoryCaseProvider;

    public FeedBackPresenter_Factory(Provider<Case> postFeedBackCaseProvider, Provider<Case> feedbackHistoryCaseProvider) {
        assert postFeedBackCaseProvider != null;
        this.postFeedBackCaseProvider = postFeedBackCaseProvider;
        assert feedbackHistoryCaseProvider != null;
        this.feedbackHistoryCaseProvider = feedbackHistoryCaseProvider;
    }

    @Override
    public FeedBackPresenter get() {
        return new FeedBackPresenter(postFeedBackCaseProvider.get(), feedbackHistoryCaseProvider.get());
    }

    public static Factory<FeedBackPresenter> create(Provider<Case> postFeedBackCaseProvider, Provider<Case> feedbackHistoryCaseProvider) {
        return new FeedBackPresenter_Factory(postFeedBackCaseProvider, feedbackHistoryCaseProvider);
    }
}
