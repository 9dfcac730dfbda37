/*
 * Sets the four SimpleCase fields of PayViewModule, one method per field; those fields must stay
 * non-private.
 */
package com.lordalia.xiaoy.ui.viewmodules;

import com.lordalia.xiaoy.domain.interactor.SimpleCase;

public final class PayViewModuleInjector {

    /**
     * Called first by the factory; fills prePayCase.
     */
    public static void injectFirstCase(PayViewModule instance, SimpleCase simpleCase) {
        instance.prePayCase = simpleCase;
    }
    /**
     * Called second; fills backupCase.
     */
    public static void injectSecondCase(PayViewModule instance, SimpleCase simpleCase) {
        instance.backupCase = simpleCase;
    }
    /**
     * Called third; fills createOrderCase.
     */
    public static void injectThirdCase(PayViewModule instance, SimpleCase simpleCase) {
        instance.createOrderCase = simpleCase;
    }
    /**
     * Called last; fills queryPayCase.
     */
    public static void injectFourthCase(PayViewModule instance, SimpleCase simpleCase) {
        instance.queryPayCase = simpleCase;
    }
}
