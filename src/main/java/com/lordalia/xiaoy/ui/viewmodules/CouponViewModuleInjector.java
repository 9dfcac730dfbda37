/*
 * Writes the SimpleCase into CouponViewModule.useCase, which must remain non-private for this
 * package-level access.
 */
package com.lordalia.xiaoy.ui.viewmodules;

import com.lordalia.xiaoy.domain.interactor.SimpleCase;

public final class CouponViewModuleInjector {

    public static void injectSimpleCase(CouponViewModule instance, SimpleCase simpleCase) {
        instance.useCase = simpleCase;
    }
}
