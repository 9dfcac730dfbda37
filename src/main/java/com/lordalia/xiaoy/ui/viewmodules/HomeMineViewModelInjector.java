/*
 * Puts the SimpleCase into HomeMineViewModel.useCase, which has to stay non-private for this to
 * compile.
 */
package com.lordalia.xiaoy.ui.viewmodules;

import com.lordalia.xiaoy.domain.interactor.SimpleCase;

public final class HomeMineViewModelInjector {

    public static void injectSimpleCase(HomeMineViewModel instance, SimpleCase simpleCase) {
        instance.useCase = simpleCase;
    }
}
