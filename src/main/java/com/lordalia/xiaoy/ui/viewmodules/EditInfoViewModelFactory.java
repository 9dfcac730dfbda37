/*
 * Creates EditInfoViewModel objects for Dagger from a Case provider, not a SimpleCase one; every
 * entry point ends in provideEditInfoViewModel, which constructs the object and then sets its use
 * case through EditInfoViewModelInjector.
 */
package com.lordalia.xiaoy.ui.viewmodules;

import com.lordalia.xiaoy.domain.interactor.Case;
import dagger.internal.Factory;

public final class EditInfoViewModelFactory implements Factory<EditInfoViewModel> {

    private final javax.inject.Provider<Case> caseProvider;

    public EditInfoViewModelFactory(javax.inject.Provider<Case> provider) {
        this.caseProvider = provider;
    }

    @Override
    public EditInfoViewModel get() {
        return provideEditInfoViewModel(caseProvider);
    }

    public static EditInfoViewModelFactory create(javax.inject.Provider<Case> caseProvider) {
        return new EditInfoViewModelFactory(caseProvider);
    }

    public EditInfoViewModel newEditInfoViewModel() {
        return provideEditInfoViewModel(caseProvider);
    }

    public static EditInfoViewModel provideEditInfoViewModel(javax.inject.Provider<Case> userInfoCase) {
        EditInfoViewModel editInfoViewModel = new EditInfoViewModel();

        // The Case is fetched from the provider once per call and stored after construction, so
        // the constructor never sees it.
        EditInfoViewModelInjector.injectCase(editInfoViewModel, userInfoCase.get());

        return editInfoViewModel;
    }
}
