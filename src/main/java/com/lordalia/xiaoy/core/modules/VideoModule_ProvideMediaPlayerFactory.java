package com.lordalia.xiaoy.core.modules;

import com.lordalia.xiaoy.video.XMediaPlayer;

import dagger.internal.Factory;

/** Supplies {@link VideoModule#provideMediaPlayer} (Dagger 2.2 style, written like the checked-in factories). */
public final class VideoModule_ProvideMediaPlayerFactory implements Factory<XMediaPlayer> {
  private final VideoModule module;

  public VideoModule_ProvideMediaPlayerFactory(VideoModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public XMediaPlayer get() {
    XMediaPlayer provided = module.provideMediaPlayer();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<XMediaPlayer> create(VideoModule module) {
    return new VideoModule_ProvideMediaPlayerFactory(module);
  }
}
