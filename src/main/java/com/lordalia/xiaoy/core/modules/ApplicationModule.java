/*
 * Binds app-wide interfaces to concrete classes for Dagger, and marks each binding @Singleton so a
 * component that installs this module shares one instance. The Context and ApiService bindings
 * both come from the application object passed to the constructor. Every other method takes an
 * injected implementation and returns it unchanged as its interface type.
 */
package com.lordalia.xiaoy.core.modules;

import android.content.Context;

import com.xy51.libcommon.executor.UIThread;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.cache.DataCacheImpl;
import com.lordalia.xiaoy.data.cache.IDataCache;
import com.xy51.libcommon.executor.JobExecutor;
import com.lordalia.xiaoy.data.net.ApiHeadWrapperImpl;
import com.lordalia.xiaoy.data.net.IApiHeaderWrapper;
import com.lordalia.xiaoy.data.repository.ApiService;
import com.lordalia.xiaoy.data.repository.DataRepository;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;
import com.lordalia.xiaoy.domain.repository.IRepository;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class ApplicationModule {

    /**
     * Set once by the constructor. The Context binding and the ApiService lookup both read it, so
     * neither can be supplied without it.
     */
    private final XiaoYApplication xiaoYApplication;

    public ApplicationModule(XiaoYApplication xiaoYApplication) {
        this.xiaoYApplication = xiaoYApplication;
    }

    @Provides
    @Singleton
    Context provideApplicationContext() {
        return xiaoYApplication;
    }

    @Provides
    @Singleton
    IThreadExecutor provideThreadExecutor(JobExecutor jobExecutor) {
        return jobExecutor;
    }

    @Provides
    @Singleton
    IPostExecutionThread providePostExecutionThread(UIThread uiThread) {
        return uiThread;
    }

    @Provides
    @Singleton
    IDataCache provideDataCache(DataCacheImpl dataCache) {
        return dataCache;
    }

    @Provides
    @Singleton
    IRepository provideRepository(DataRepository dataRepository) {
        return dataRepository;
    }

    /**
     * The use cases talk to the app's current repository, which the application's own component holds.
     */
    @Provides
    @Singleton
    ApiService provideApiService() {
        // This runs when ApiService is first requested, so getApplicationComponent() must already
        // return a component by then. If it returns null, this line throws a NullPointerException.
        return xiaoYApplication.getApplicationComponent().getRepository();
    }

    @Provides
    @Singleton
    IApiHeaderWrapper provideHeaderWrapper(ApiHeadWrapperImpl apiHeadWrapper) {
        return apiHeadWrapper;
    }
}
