/*
 * Supplies the IPostExecutionThread binding. get() resolves the UIThread provider and passes the
 * value through AppModule.providePostExecutionThread, which returns it unchanged under the
 * interface type, then rejects null. Code asking for IPostExecutionThread thus receives whatever
 * UIThread the provider hands out.
 */
package com.lordalia.xiaoy.di2;

import static dagger.internal.Preconditions.checkNotNull;

import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.UIThread;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PostExecutionThreadFactory implements Factory<IPostExecutionThread> {
  private final AppModule module;

  /**
   * Consulted on each get(). Whether the UIThread is shared is up to this provider, since the
   * factory stores none.
   */
  private final Provider<UIThread> provider;

  @Override
  public IPostExecutionThread get() {
    return providePostExecutionThread();
  }

  public PostExecutionThreadFactory(AppModule module, Provider<UIThread> provider) {
    this.module = module;
    this.provider = provider;
  }

  public IPostExecutionThread providePostExecutionThread() {
    return providePostExecutionThread(module, provider);
  }

  public static IPostExecutionThread providePostExecutionThread(AppModule module, Provider<UIThread> provider) {
    return providePostExecutionThreadChecked(module, provider.get());
  }

  public static PostExecutionThreadFactory create(AppModule module, Provider<UIThread> provider) {
    return new PostExecutionThreadFactory(module, provider);
  }

  public static IPostExecutionThread providePostExecutionThreadChecked(AppModule instance, UIThread uIThread) {
    return checkNotNull(instance.providePostExecutionThread(uIThread), "Cannot return null from a non-@Nullable @Provides method");
  }
}
