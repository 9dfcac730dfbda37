/*
 * Creates VideoDetailViewModel objects for Dagger; get() and newVideoDetailViewModel() both route
 * through the static provideVideoDetailViewModel, which builds the object and then injects a
 * SimpleCase via VideoDetailViewModelInjector.
 */
package com.lordalia.xiaoy.ui.viewmodules;

import com.lordalia.xiaoy.domain.interactor.SimpleCase;
import dagger.internal.Factory;

public final class VideoDetailViewModelFactory implements Factory<VideoDetailViewModel> {

    private final javax.inject.Provider<SimpleCase> simpleCaseProvider;

    public VideoDetailViewModelFactory(javax.inject.Provider<SimpleCase> provider) {
        this.simpleCaseProvider = provider;
    }

    @Override
    public VideoDetailViewModel get() {
        return provideVideoDetailViewModel(simpleCaseProvider);
    }

    public static VideoDetailViewModelFactory create(javax.inject.Provider<SimpleCase> simpleCaseProvider) {
        return new VideoDetailViewModelFactory(simpleCaseProvider);
    }

    public VideoDetailViewModel newVideoDetailViewModel() {
        return provideVideoDetailViewModel(simpleCaseProvider);
    }

    public static VideoDetailViewModel provideVideoDetailViewModel(javax.inject.Provider<SimpleCase> simpleCase) {
        VideoDetailViewModel videoDetailViewModel = new VideoDetailViewModel();

        // Injection follows construction, so useCase is unset while the constructor runs; the
        // provider is queried once per object.
        VideoDetailViewModelInjector.injectSimpleCase(videoDetailViewModel, simpleCase.get());

        return videoDetailViewModel;
    }
}
