package com.lordalia.xiaoy.core.components;

import android.app.Activity;

import com.lordalia.xiaoy.core.PerActivity;
import com.lordalia.xiaoy.core.modules.ActivityModule;

import dagger.Component;

/**
 * Activity的component
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class,
        modules = ActivityModule.class)
public interface ActivityComponent {

    //暴漏这些对象给子comonent使用
    Activity ACTIVITY();
}
