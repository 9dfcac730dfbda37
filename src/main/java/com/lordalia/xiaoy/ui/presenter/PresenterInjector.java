package com.lordalia.xiaoy.ui.presenter;

import com.lordalia.xiaoy.domain.interactor.Case;

public final class PresenterInjector {
    /**
     * Writes the field directly, so useCase must stay non-private.
     */
    public static void injectCase(
            RegisterPresenter instance, Case registerCase) {
        instance.useCase = registerCase;
    }
}
