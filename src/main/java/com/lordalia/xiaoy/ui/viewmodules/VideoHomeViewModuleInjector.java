/*
 * Writes the SimpleCase into VideoHomeViewModule.useCase, which must stay non-private for this to
 * compile.
 */
package com.lordalia.xiaoy.ui.viewmodules;

import com.lordalia.xiaoy.domain.interactor.SimpleCase;

public final class VideoHomeViewModuleInjector {

    public static void injectSimpleCase(VideoHomeViewModule instance, SimpleCase simpleCase) {
        instance.useCase = simpleCase;
    }
}
