/*
 * Assigns the given SimpleCase to YCoinViewModule.useCase, which must remain non-private for this
 * to compile.
 */
package com.lordalia.xiaoy.ui.viewmodules;

import com.lordalia.xiaoy.domain.interactor.SimpleCase;

public final class YCoinViewModuleInjector {

    public static void injectSimpleCase(YCoinViewModule instance, SimpleCase simpleCase) {
        instance.useCase = simpleCase;
    }
}
