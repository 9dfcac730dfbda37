/*
 * Sets the four SimpleCase fields of PublishViewModule, one method per field; each target field
 * must stay non-private.
 */
package com.lordalia.xiaoy.ui.viewmodules;

import com.lordalia.xiaoy.domain.interactor.SimpleCase;

public final class PublishViewModuleInjector {

    /**
     * Called first by the factory; fills userInfoCase.
     */
    public static void injectFirstCase(PublishViewModule instance, SimpleCase simpleCase) {
        instance.userInfoCase =simpleCase;
    }
    /**
     * Called second; fills qrCodeCase.
     */
    public static void injectSecondCase(PublishViewModule instance, SimpleCase simpleCase) {
        instance.qrCodeCase =simpleCase;
    }
    /**
     * Called third; fills pollCase.
     */
    public static void injectThirdCase(PublishViewModule instance, SimpleCase simpleCase) {
        instance.pollCase =simpleCase;
    }
    /**
     * Called last; fills loginCase.
     */
    public static void injectFourthCase(PublishViewModule instance, SimpleCase simpleCase) {
        instance.loginCase =simpleCase;
    }

}
