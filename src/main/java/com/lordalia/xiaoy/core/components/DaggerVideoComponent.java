/*
 * Implements VideoComponent by building one scoped XMediaPlayer provider from the VideoModule and
 * sharing it among three members injectors. Because the provider is scoped, one component instance
 * gives the same player to every fragment and activity it injects. A second component from a new
 * Builder holds its own provider and so its own player.
 */
package com.lordalia.xiaoy.core.components;

import com.lordalia.xiaoy.core.modules.VideoModule;
import com.lordalia.xiaoy.core.modules.VideoModule_ProvideMediaPlayerFactory;
import com.lordalia.xiaoy.fragment.TurboVideoFragment;
import com.lordalia.xiaoy.fragment.TurboVideoFragment_MembersInjector;
import com.lordalia.xiaoy.fragment.VideoFragment;
import com.lordalia.xiaoy.fragment.VideoFragment_MembersInjector;
import com.lordalia.xiaoy.ui.customwidget.SelectionItemWidget;
import com.lordalia.xiaoy.video.XMediaPlayer;
import com.lordalia.xiaoy.view.activity.VideoOnlineActivity;
import com.lordalia.xiaoy.view.activity.VideoOnlineActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerVideoComponent implements VideoComponent {
  private Provider<XMediaPlayer> provideMediaPlayerProvider;

  private MembersInjector<VideoFragment> videoFragmentMembersInjector;

  private MembersInjector<TurboVideoFragment> turboVideoFragmentMembersInjector;

  private MembersInjector<VideoOnlineActivity> videoOnlineActivityMembersInjector;

  /**
   * Reachable only through Builder.build, which guarantees videoModule is set; the assert runs
   * only when assertions are enabled.
   */
  private DaggerVideoComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Assigned first because every members injector below takes it as an argument.
    this.provideMediaPlayerProvider =
        ScopedProvider.create(VideoModule_ProvideMediaPlayerFactory.create(builder.videoModule));

    this.videoFragmentMembersInjector =
        VideoFragment_MembersInjector.create(
            MembersInjectors.noOp(), provideMediaPlayerProvider);

    this.turboVideoFragmentMembersInjector =
        TurboVideoFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideMediaPlayerProvider);

    this.videoOnlineActivityMembersInjector =
        VideoOnlineActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            provideMediaPlayerProvider);
  }

  /**
   * No members injector exists for SelectionItemWidget here; the no-op injector leaves the widget
   * unchanged.
   */
  @Override
  public void inject(SelectionItemWidget widget) {
    MembersInjectors.<SelectionItemWidget>noOp().injectMembers(widget);
  }

  @Override
  public void inject(VideoFragment videoFragment){
    videoFragmentMembersInjector.injectMembers(videoFragment);
  }

  @Override
  public void inject(TurboVideoFragment fragment){
    turboVideoFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(VideoOnlineActivity videoOnlineActivity) {
    videoOnlineActivityMembersInjector.injectMembers(videoOnlineActivity);
  }

  /**
   * build throws IllegalStateException until videoModule is set, and the setter rejects null with
   * NullPointerException, so the module factory never receives null.
   */
  public static final class Builder {
    private VideoModule videoModule;

    private Builder() {}

    public VideoComponent build() {
      if (videoModule == null) {
        throw new IllegalStateException("videoModule must be set");
      }
      return new DaggerVideoComponent(this);
    }

    public Builder videoModule(VideoModule videoModule) {
      if (videoModule == null) {
        throw new NullPointerException("videoModule");
      }
      this.videoModule = videoModule;
      return this;
    }
  }
}
