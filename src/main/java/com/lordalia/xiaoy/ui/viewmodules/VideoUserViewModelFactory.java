/*
 * Creates VideoUserViewModel objects for Dagger; get() and newVideoUserViewModel() both route
 * through the static provideVideoUserViewModel, which builds the object and then injects a
 * SimpleCase via VideoUserViewModelInjector.
 */
package com.lordalia.xiaoy.ui.viewmodules;

import com.lordalia.xiaoy.domain.interactor.SimpleCase;
import dagger.internal.Factory;

public final class VideoUserViewModelFactory implements Factory<VideoUserViewModel> {

    private final javax.inject.Provider<SimpleCase> simpleCaseProvider;

    public VideoUserViewModelFactory(javax.inject.Provider<SimpleCase> provider) {
        this.simpleCaseProvider = provider;
    }

    @Override
    public VideoUserViewModel get() {
        return provideVideoUserViewModel(simpleCaseProvider);
    }

    public static VideoUserViewModelFactory create(javax.inject.Provider<SimpleCase> simpleCaseProvider) {
        return new VideoUserViewModelFactory(simpleCaseProvider);
    }

    public VideoUserViewModel newVideoUserViewModel() {
        return provideVideoUserViewModel(simpleCaseProvider);
    }

    public static VideoUserViewModel provideVideoUserViewModel(javax.inject.Provider<SimpleCase> simpleCase) {
        VideoUserViewModel videoUserViewModel = new VideoUserViewModel();

        // The SimpleCase is stored after construction, so the constructor runs without it; the
        // provider is called once per object.
        VideoUserViewModelInjector.injectSimpleCase(videoUserViewModel, simpleCase.get());

        return videoUserViewModel;
    }
}
