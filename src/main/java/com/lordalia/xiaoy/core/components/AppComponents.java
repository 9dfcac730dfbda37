package com.lordalia.xiaoy.core.components;

import android.content.Context;

import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.core.modules.ApplicationModule;
import com.lordalia.xiaoy.core.modules.VideoModule;

/**
 * The application-wide components of the older screens, built once from their own modules (the
 * application itself now holds the di.component.AppComponent of the current screens).
 */
public final class AppComponents {

    private static ApplicationComponent applicationComponent;
    private static VideoComponent videoComponent;

    private AppComponents() {
    }

    public static synchronized ApplicationComponent applicationComponent(Context context) {
        if (applicationComponent == null) {
            applicationComponent = DaggerApplicationComponent.builder()
                    .applicationModule(new ApplicationModule((XiaoYApplication) context.getApplicationContext()))
                    .build();
        }
        return applicationComponent;
    }

    public static synchronized VideoComponent videoComponent(Context context) {
        if (videoComponent == null) {
            videoComponent = DaggerVideoComponent.builder()
                    .videoModule(new VideoModule(context.getApplicationContext()))
                    .build();
        }
        return videoComponent;
    }
}
