/*
 * Standalone Singleton-scoped Dagger component backed by VideoModule, injecting two video
 * fragments, SelectionItemWidget and VideoOnlineActivity; DaggerVideoComponent implements it with
 * one shared XMediaPlayer provider.
 */
package com.lordalia.xiaoy.core.components;

import com.lordalia.xiaoy.core.modules.VideoModule;
import com.lordalia.xiaoy.fragment.TurboVideoFragment;
import com.lordalia.xiaoy.fragment.VideoFragment;
import com.lordalia.xiaoy.ui.customwidget.SelectionItemWidget;
import com.lordalia.xiaoy.view.activity.VideoOnlineActivity;

import dagger.Component;

import javax.inject.Singleton;

/**
 * 用于视频播放需要的Component进行注入
 */
@Singleton
@Component(modules = VideoModule.class)
public interface VideoComponent {

    void inject(TurboVideoFragment turboVideoFragment);

    void inject(VideoFragment videoFragment);

    //注入组件
    void inject(SelectionItemWidget widget);

    //支持在线视频播放需要注入
    void inject(VideoOnlineActivity videoOnlineActivity);

}
