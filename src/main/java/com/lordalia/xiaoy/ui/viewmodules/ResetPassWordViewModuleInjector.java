/*
 * Assigns the given SimpleCase to ResetPassWordViewModule.useCase, which must remain non-private
 * for this to compile.
 */
package com.lordalia.xiaoy.ui.viewmodules;

import com.lordalia.xiaoy.domain.interactor.SimpleCase;

public final class ResetPassWordViewModuleInjector {

    public static void injectSimpleCase(ResetPassWordViewModule instance, SimpleCase simpleCase) {
        instance.useCase = simpleCase;
    }
}
