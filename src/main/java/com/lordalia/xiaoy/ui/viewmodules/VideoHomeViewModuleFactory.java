package com.lordalia.xiaoy.ui.viewmodules;

import com.lordalia.xiaoy.domain.interactor.SimpleCase;
import dagger.internal.Factory;

/**
 * Each get() returns a fresh VideoHomeViewModule; this factory keeps only the source.
 */
public final class VideoHomeViewModuleFactory implements Factory<VideoHomeViewModule> {
    private final javax.a.a_2<SimpleCase> simpleCaseProvider;

    public VideoHomeViewModuleFactory(javax.a.a_2<SimpleCase> provider) {
        this.simpleCaseProvider = provider;
    }

    @Override
    public VideoHomeViewModule get() {
        return provideVideoHomeViewModule(simpleCaseProvider);
    }

    public static VideoHomeViewModuleFactory create(javax.a.a_2<SimpleCase> simpleCaseProvider) {
        return new VideoHomeViewModuleFactory(simpleCaseProvider);
    }
    public VideoHomeViewModule newVideoHomeViewModule() {
        return provideVideoHomeViewModule(simpleCaseProvider);
    }

    /**
     * Injection follows construction, so useCase is unset inside the constructor. The source is
     * asked once per module.
     */
    public static VideoHomeViewModule provideVideoHomeViewModule(javax.a.a_2<SimpleCase> simpleCase) {
        VideoHomeViewModule videoHomeViewModule = new VideoHomeViewModule();

        VideoHomeViewModuleInjector.injectSimpleCase(videoHomeViewModule, simpleCase.get());

        return videoHomeViewModule;
    }
}
