package com.lordalia.xiaoy.core.modules;

import android.app.Activity;

import com.lordalia.xiaoy.core.PerActivity;

import dagger.Provides;

/**
 * Hands the activity that builds a DataComponent to the objects of that component.
 */
@dagger.Module
public class ActivityModule {

    private final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    @Provides
    @PerActivity
    Activity provideActivity() {
        return activity;
    }
}
