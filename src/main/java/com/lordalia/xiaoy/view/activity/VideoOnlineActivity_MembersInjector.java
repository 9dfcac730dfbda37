/*
 * Dagger MembersInjector for VideoOnlineActivity. It first fills the BaseActivity fields through
 * the supertype injector, then assigns mMediaPlayer from its provider.
 */
package com.lordalia.xiaoy.view.activity;

import com.lordalia.xiaoy.video.XMediaPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoOnlineActivity_MembersInjector implements
    MembersInjector<VideoOnlineActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<XMediaPlayer> mMediaPlayerProvider;

  public VideoOnlineActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<XMediaPlayer> mMediaPlayerProvider) {
    // These asserts check only when JVM assertions are enabled; otherwise null arguments are
    // stored unchecked.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mMediaPlayerProvider != null;
    this.mMediaPlayerProvider = mMediaPlayerProvider;
  }

  @Override
  public void injectMembers(VideoOnlineActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected first, so BaseActivity's fields are set before the subclass
    // field.
    supertypeInjector.injectMembers(instance);
    // A new provider.get() call is made for every injection, so the provider decides whether
    // instances are shared.
    instance.mMediaPlayer = mMediaPlayerProvider.get();
  }

  public static MembersInjector<VideoOnlineActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<XMediaPlayer> mMediaPlayerProvider) {  
    return new VideoOnlineActivity_MembersInjector(supertypeInjector, mMediaPlayerProvider);
  }
}
