/*
 * Fills VideoFragment's injected field: the BaseFragment injector runs first, then mMediaPlayer is
 * assigned from the XMediaPlayer provider.
 */
package com.lordalia.xiaoy.fragment;

import com.lordalia.xiaoy.video.XMediaPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoFragment_MembersInjector implements MembersInjector<VideoFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<XMediaPlayer> mMediaPlayerProvider;

  public VideoFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<XMediaPlayer> mMediaPlayerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mMediaPlayerProvider != null;
    this.mMediaPlayerProvider = mMediaPlayerProvider;
  }

  @Override
  public void injectMembers(VideoFragment instance) {
    // A null target is rejected before either injection step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.mMediaPlayer = mMediaPlayerProvider.get();
  }

  public static MembersInjector<VideoFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<XMediaPlayer> mMediaPlayerProvider) {
    return new VideoFragment_MembersInjector(supertypeInjector, mMediaPlayerProvider);
  }
}
