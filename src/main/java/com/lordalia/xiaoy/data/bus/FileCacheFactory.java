/*
 * Stateless injection factory: create always returns one shared factory, while each get builds a
 * new FileCache.
 */
package com.lordalia.xiaoy.data.bus;

import dagger.internal.Factory;

public final class FileCacheFactory implements Factory<FileCache> {
  private static final FileCacheFactory INSTANCE = new FileCacheFactory();

  @Override public FileCache get() {
    return createInstance();
  }

  public FileCache createInstance() {
    return newInstance();
  }

  public static FileCache newInstance() {
    return new FileCache();
  }

  public static FileCacheFactory create() {
    return INSTANCE;
  }
}
