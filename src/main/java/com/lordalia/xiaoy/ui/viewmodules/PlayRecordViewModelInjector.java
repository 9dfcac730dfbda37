/*
 * Writes the SimpleCase into PlayRecordViewModel.recordCase, a field that must stay non-private
 * for this to compile.
 */
package com.lordalia.xiaoy.ui.viewmodules;

import com.lordalia.xiaoy.domain.interactor.SimpleCase;

public final class PlayRecordViewModelInjector {

    public static void injectSimpleCase(PlayRecordViewModel instance, SimpleCase recordCase) {
        instance.recordCase = recordCase;
    }
}
