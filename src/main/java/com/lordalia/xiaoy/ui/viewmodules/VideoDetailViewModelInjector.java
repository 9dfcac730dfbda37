/*
 * Stores the SimpleCase in VideoDetailViewModel.useCase, a field that must stay non-private for
 * this access.
 */
package com.lordalia.xiaoy.ui.viewmodules;

import com.lordalia.xiaoy.domain.interactor.SimpleCase;

public final class VideoDetailViewModelInjector {

    public static void injectSimpleCase(VideoDetailViewModel instance, SimpleCase simpleCase) {
        instance.useCase = simpleCase;
    }
}
