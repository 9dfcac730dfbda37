/*
 * Produces CouponViewModule objects for Dagger; get() and newCouponViewModule() both route through
 * the static provideCouponViewModule, which creates the object and then hands it to
 * CouponViewModuleInjector to receive its SimpleCase.
 */
package com.lordalia.xiaoy.ui.viewmodules;

import com.lordalia.xiaoy.domain.interactor.SimpleCase;
import dagger.internal.Factory;

public final class CouponViewModuleFactory implements Factory<CouponViewModule> {
    private final javax.inject.Provider<SimpleCase> simpleCaseProvider;

    public CouponViewModuleFactory(javax.inject.Provider<SimpleCase> provider) {
        this.simpleCaseProvider = provider;
    }

    @Override
    public CouponViewModule get() {
        return provideCouponViewModule(simpleCaseProvider);
    }

    public static CouponViewModuleFactory create(javax.inject.Provider<SimpleCase> simpleCaseProvider) {
        return new CouponViewModuleFactory(simpleCaseProvider);
    }
    public CouponViewModule newCouponViewModule() {
        return provideCouponViewModule(simpleCaseProvider);
    }
    public static CouponViewModule provideCouponViewModule(javax.inject.Provider<SimpleCase> simpleCase) {
        CouponViewModule couponViewModule = new CouponViewModule();

        // Injection follows construction, so the constructor cannot rely on useCase; each build
        // asks the provider for one SimpleCase.
        CouponViewModuleInjector.injectSimpleCase(couponViewModule, simpleCase.get());

        return couponViewModule;
    }
}
