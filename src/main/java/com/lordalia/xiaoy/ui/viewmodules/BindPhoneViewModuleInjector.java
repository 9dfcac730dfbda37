/*
 * Assigns the given SimpleCase to BindPhoneViewModule.useCase, a field that must stay non-private
 * for this to compile.
 */
package com.lordalia.xiaoy.ui.viewmodules;

import com.lordalia.xiaoy.domain.interactor.SimpleCase;

public final class BindPhoneViewModuleInjector {

    public static void injectSimpleCase(BindPhoneViewModule instance, SimpleCase simpleCase) {
        instance.useCase = simpleCase;
    }
}
