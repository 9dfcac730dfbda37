/*
 * Assigns the SimpleCase to LoginPhoneViewModule.loginCase, which must stay non-private for this
 * access.
 */
package com.lordalia.xiaoy.ui.viewmodules;

import com.lordalia.xiaoy.domain.interactor.SimpleCase;

public final class LoginPhoneViewModuleInjector {
    public static void injectSimpleCase(LoginPhoneViewModule instance, SimpleCase loginCase) {
        instance.loginCase = loginCase;
    }
}
