/*
 * Assigns a CacheStore to the cache field of an already built ApiRepository.
 */
package com.lordalia.xiaoy.data.repository;

import com.xy51.libcommon.util.CacheStore;

public final class RepositoryInjector
{
  public static void injectHelper(ApiRepository instance, CacheStore helper)
  {
    instance.cache = helper;
  }
}
