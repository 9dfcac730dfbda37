/*
 * Puts the SimpleCase into VideoPriceViewModule.useCase, which must stay non-private for this to
 * compile.
 */
package com.lordalia.xiaoy.ui.viewmodules;

import com.lordalia.xiaoy.domain.interactor.SimpleCase;

public final class VideoPriceViewModuleInjector {

    public static void injectSimpleCase(VideoPriceViewModule instance, SimpleCase simpleCase) {
        instance.useCase = simpleCase;
    }
}
