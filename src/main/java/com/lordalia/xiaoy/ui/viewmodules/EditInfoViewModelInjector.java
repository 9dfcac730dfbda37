/*
 * Stores the Case in EditInfoViewModel.useCase; that field must stay non-private for this
 * assignment to compile.
 */
package com.lordalia.xiaoy.ui.viewmodules;

import com.lordalia.xiaoy.domain.interactor.Case;

public final class EditInfoViewModelInjector {
    public static void injectCase(
            EditInfoViewModel instance, Case useCase) {
        instance.useCase = useCase;
    }
}
