/*
 * Dagger-style factory whose single enum constant creates a new ApiHeadWrapperImpl on every get()
 * call.
 */
package com.lordalia.xiaoy.data.net;

import dagger.internal.Factory;

@SuppressWarnings("unchecked")
public enum ApiHeadWrapperImpl_Factory implements Factory<ApiHeadWrapperImpl> {
    INSTANCE;



    @Override
    public ApiHeadWrapperImpl get() {
        return new ApiHeadWrapperImpl();
    }

    public static Factory<ApiHeadWrapperImpl> create() {
        return INSTANCE;
    }
}
