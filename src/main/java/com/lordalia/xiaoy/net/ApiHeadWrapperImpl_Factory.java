/*
 * Dagger factory whose single enum instance builds a new ApiHeadWrapperImpl on each get call.
 */
package com.lordalia.xiaoy.net;

import dagger.internal.Factory;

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
