/*
 * Fills TurboVideoFragment's injected field. It first runs the BaseFragment injector so superclass
 * fields are set, then assigns mMediaPlayer from its provider.
 */
package com.lordalia.xiaoy.fragment;

import com.lordalia.xiaoy.video.XMediaPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TurboVideoFragment_MembersInjector
    implements MembersInjector<TurboVideoFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<XMediaPlayer> mMediaPlayerProvider;

  public TurboVideoFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<XMediaPlayer> mMediaPlayerProvider) {
    // These checks run only when assertions are enabled; otherwise a null provider fails later
    // inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mMediaPlayerProvider != null;
    this.mMediaPlayerProvider = mMediaPlayerProvider;
  }

  @Override
  public void injectMembers(TurboVideoFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Takes a player from the provider on every injection; whether it is a shared one depends on
    // the provider's binding.
    instance.mMediaPlayer = mMediaPlayerProvider.get();
  }

  /**
   * Static factory equivalent to the constructor.
   */
  public static MembersInjector<TurboVideoFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<XMediaPlayer> mMediaPlayerProvider) {
    return new TurboVideoFragment_MembersInjector(supertypeInjector, mMediaPlayerProvider);
  }
}
