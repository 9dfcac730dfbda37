/*
 * Provides the PostUpdateLocalPackage use case under the Case type. The provider's value passes
 * through UseCaseModule.bindPostUpdateLocalPackage unchanged and is then checked for null. The
 * instance and static entry points share one path ending in providePostUpdateLocalPackageChecked,
 * and no value is cached between calls.
 */
package com.lordalia.xiaoy.di2;

import static dagger.internal.Preconditions.checkNotNull;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.PostUpdateLocalPackage;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PostUpdateLocalPackageFactory implements Factory<Case> {
  private UseCaseModule module;

  private Provider<PostUpdateLocalPackage> provider;

  public PostUpdateLocalPackageFactory(UseCaseModule module, Provider<PostUpdateLocalPackage> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Case get() {
    return providePostUpdateLocalPackage();
  }

  public Case providePostUpdateLocalPackage() {
    return providePostUpdateLocalPackage(module, provider);
  }

  public static Case providePostUpdateLocalPackage(UseCaseModule module, Provider<PostUpdateLocalPackage> provider) {
    return providePostUpdateLocalPackageChecked(module, provider.get());
  }

  public static Case providePostUpdateLocalPackageChecked(UseCaseModule module, PostUpdateLocalPackage pulp) {
    // A null from the provider is the only way this throws, since the bind method returns its
    // argument.
    return checkNotNull(module.bindPostUpdateLocalPackage(pulp), "Cannot return null from a non-@Nullable @Provides method");
  }
}
