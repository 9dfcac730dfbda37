package com.lordalia.xiaoy.data.serializer;

import dagger.internal.Factory;

public enum JsonSerializer_Factory implements Factory<JsonSerializer> {
  INSTANCE;

  @Override
  public JsonSerializer get() {
    return new JsonSerializer();
  }

  public static Factory<JsonSerializer> create() {
    return INSTANCE;
  }
}
