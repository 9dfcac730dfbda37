/*
 * Produces VideoListViewModule objects for Dagger; get() and newVideoListViewModule() both
 * delegate to the static provideVideoListViewModule, which creates the object and then injects a
 * SimpleCase via VideoListViewModuleInjector.
 */
package com.lordalia.xiaoy.ui.viewmodules;

import com.lordalia.xiaoy.domain.interactor.SimpleCase;
import dagger.internal.Factory;

public final class VideoListViewModuleFactory implements Factory<VideoListViewModule> {
    private final javax.inject.Provider<SimpleCase> simpleCaseProvider;

    public VideoListViewModuleFactory(javax.inject.Provider<SimpleCase> provider) {
        this.simpleCaseProvider = provider;
    }

    @Override
    public VideoListViewModule get() {
        return provideVideoListViewModule(simpleCaseProvider);
    }

    public static VideoListViewModuleFactory create(javax.inject.Provider<SimpleCase> simpleCaseProvider) {
        return new VideoListViewModuleFactory(simpleCaseProvider);
    }
    public VideoListViewModule newVideoListViewModule() {
        return provideVideoListViewModule(simpleCaseProvider);
    }

    public static VideoListViewModule provideVideoListViewModule(javax.inject.Provider<SimpleCase> simpleCase) {
        VideoListViewModule videoListViewModule = new VideoListViewModule();

        // Field injection runs after construction, so useCase is unset inside the constructor; the
        // provider is asked once for each object built.
        VideoListViewModuleInjector.injectSimpleCase(videoListViewModule, simpleCase.get());

        return videoListViewModule;
    }
}
