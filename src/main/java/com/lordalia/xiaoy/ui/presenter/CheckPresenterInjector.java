/*
 * Assigns the given Case to a CheckPresenter's public checkCase field, and
 * CheckPresenterFactory.newInstance calls it right after construction.
 */
package com.lordalia.xiaoy.ui.presenter;

import com.lordalia.xiaoy.domain.interactor.Case;

/**
 * 为 CheckPresenter 注入 Case
 */
public final class CheckPresenterInjector {

    public static void injectCase(CheckPresenter instance, Case searchCase) {
        instance.checkCase = searchCase;
    }
}
