/*
 * Assigns the SimpleCase to VideoListViewModule.useCase, a field that has to remain non-private.
 */
package com.lordalia.xiaoy.ui.viewmodules;

import com.lordalia.xiaoy.domain.interactor.SimpleCase;

public final class VideoListViewModuleInjector {

    public static void injectSimpleCase(VideoListViewModule instance, SimpleCase simpleCase) {
        instance.useCase = simpleCase;
    }
}
