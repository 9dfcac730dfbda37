package com.lordalia.xiaoy.ui.viewmodules;

import a.a.c;
import com.lordalia.xiaoy.domain.interactor.SimpleCase;

/**
 * get() and newCouponViewModule() are equivalent, and neither keeps the CouponViewModule it
 * returns.
 */
public final class CouponViewModuleFactory implements c<CouponViewModule> {
    private final javax.a.a_2<SimpleCase> simpleCaseProvider;

    public CouponViewModuleFactory(javax.a.a_2<SimpleCase> provider) {
        this.simpleCaseProvider = provider;
    }

    @Override
    public CouponViewModule get() {
        return provideCouponViewModule(simpleCaseProvider);
    }

    public static CouponViewModuleFactory create(javax.a.a_2<SimpleCase> simpleCaseProvider) {
        return new CouponViewModuleFactory(simpleCaseProvider);
    }
    public CouponViewModule newCouponViewModule() {
        return provideCouponViewModule(simpleCaseProvider);
    }
    /**
     * The constructor runs before useCase is set. The source is asked once for each module built.
     */
    public static CouponViewModule provideCouponViewModule(javax.a.a_2<SimpleCase> simpleCase) {
        CouponViewModule couponViewModule = new CouponViewModule();

        CouponViewModuleInjector.injectSimpleCase(couponViewModule, simpleCase.get());

        return couponViewModule;
    }
}
