/*
 * Builds VideoHomeViewModule objects for Dagger; both get() and newVideoHomeViewModule() call the
 * static provideVideoHomeViewModule, which constructs the object and then sets its use case
 * through VideoHomeViewModuleInjector.
 */
package com.lordalia.xiaoy.ui.viewmodules;

import com.lordalia.xiaoy.domain.interactor.SimpleCase;
import dagger.internal.Factory;

public final class VideoHomeViewModuleFactory implements Factory<VideoHomeViewModule> {
    private final javax.inject.Provider<SimpleCase> simpleCaseProvider;

    public VideoHomeViewModuleFactory(javax.inject.Provider<SimpleCase> provider) {
        this.simpleCaseProvider = provider;
    }

    @Override
    public VideoHomeViewModule get() {
        return provideVideoHomeViewModule(simpleCaseProvider);
    }

    public static VideoHomeViewModuleFactory create(javax.inject.Provider<SimpleCase> simpleCaseProvider) {
        return new VideoHomeViewModuleFactory(simpleCaseProvider);
    }
    public VideoHomeViewModule newVideoHomeViewModule() {
        return provideVideoHomeViewModule(simpleCaseProvider);
    }

    public static VideoHomeViewModule provideVideoHomeViewModule(javax.inject.Provider<SimpleCase> simpleCase) {
        VideoHomeViewModule videoHomeViewModule = new VideoHomeViewModule();

        // The SimpleCase arrives after the constructor returns, so the constructor cannot depend
        // on it; one provider call is made per build.
        VideoHomeViewModuleInjector.injectSimpleCase(videoHomeViewModule, simpleCase.get());

        return videoHomeViewModule;
    }
}
