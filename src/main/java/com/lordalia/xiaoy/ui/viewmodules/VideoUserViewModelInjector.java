/*
 * Stores the SimpleCase in VideoUserViewModel.useCase, a field that must stay non-private for this
 * access.
 */
package com.lordalia.xiaoy.ui.viewmodules;

import com.lordalia.xiaoy.domain.interactor.SimpleCase;

public final class VideoUserViewModelInjector {

    public static void injectSimpleCase(VideoUserViewModel instance, SimpleCase simpleCase) {
        instance.useCase = simpleCase;
    }
}
