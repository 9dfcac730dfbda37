/*
 * Declares the application-wide injection graph: accessors for the background executor, the
 * post-execution thread and the API repository, plus inject methods that fill in the dependencies
 * of the service, the application and the GPU-info activity.
 */
package com.lordalia.xiaoy.di.component;

import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.repository.ApiService;
import com.lordalia.xiaoy.service.XYService;
import com.lordalia.xiaoy.ui.activity.GetGpuInfoActivity;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

public interface AppComponent {
    IThreadExecutor threadExecutor();

    IPostExecutionThread postExecutionThread();

    ApiService getRepository();

    void inject(XYService service);

    void inject(XiaoYApplication application);

    void inject(GetGpuInfoActivity getGpuInfoActivity);
}
