/*
 * Application-wide Dagger component built from ApplicationModule under the Singleton scope, so
 * each scoped binding resolves to one instance per component. Its provision methods make the
 * context, executors, repository, API service, cache and header wrapper reachable from components
 * that declare it as a dependency, such as ActivityComponent and DataComponent. Its inject methods
 * fill the fields of three concrete classes.
 */
package com.lordalia.xiaoy.core.components;

import android.content.Context;

import com.lordalia.xiaoy.core.modules.ApplicationModule;
import com.lordalia.xiaoy.data.cache.IDataCache;
import com.lordalia.xiaoy.data.repository.ApiService;
import com.lordalia.xiaoy.data.net.IApiHeaderWrapper;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;
import com.lordalia.xiaoy.domain.repository.IRepository;
import com.lordalia.xiaoy.mgr.ApkManager;
import com.lordalia.xiaoy.service.XYService;
import com.lordalia.xiaoy.view.activity.GetGpuInfoActivity;

import dagger.Component;

import javax.inject.Singleton;

/**
 * 注入的模块
 */
@Singleton // Constraints this component to one-per-application or unscoped bindings.
@Component(modules = ApplicationModule.class)
public interface ApplicationComponent {

    //暴漏这些对象给子comonent使用
    Context CONTEXT();

    IThreadExecutor THREAD_EXECUTOR();

    IPostExecutionThread POST_EXECUTION_THREAD();

    IRepository REPOSITORY();

    ApiService API_SERVICE();

    IDataCache DATA_CACHE();

    IApiHeaderWrapper API_HEADER_WRAPPER();

    //提供注入具体类的入口
    void inject(XYService xyService);

    void inject(ApkManager apkManager);

    void inject(GetGpuInfoActivity activity);
}
