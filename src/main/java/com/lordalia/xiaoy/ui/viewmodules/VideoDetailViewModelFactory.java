package com.lordalia.xiaoy.ui.viewmodules;

import com.lordalia.xiaoy.domain.interactor.SimpleCase;
import dagger.internal.Factory;

/**
 * get() and newVideoDetailViewModel() are interchangeable, and both build a new
 * VideoDetailViewModel on every call.
 */
public final class VideoDetailViewModelFactory implements Factory<VideoDetailViewModel> {

    private final javax.a.a_2<SimpleCase> simpleCaseProvider;

    public VideoDetailViewModelFactory(javax.a.a_2<SimpleCase> provider) {
        this.simpleCaseProvider = provider;
    }

    @Override
    public VideoDetailViewModel get() {
        return provideVideoDetailViewModel(simpleCaseProvider);
    }

    public static VideoDetailViewModelFactory create(javax.a.a_2<SimpleCase> simpleCaseProvider) {
        return new VideoDetailViewModelFactory(simpleCaseProvider);
    }

    public VideoDetailViewModel newVideoDetailViewModel() {
        return provideVideoDetailViewModel(simpleCaseProvider);
    }

    /**
     * useCase is set after construction, so the constructor cannot read it. One source call per
     * build decides whether the case is shared.
     */
    public static VideoDetailViewModel provideVideoDetailViewModel(javax.a.a_2<SimpleCase> simpleCase) {
        VideoDetailViewModel videoDetailViewModel = new VideoDetailViewModel();

        VideoDetailViewModelInjector.injectSimpleCase(videoDetailViewModel, simpleCase.get());

        return videoDetailViewModel;
    }
}
