/*
 * Implements ApplicationComponent by wiring factory providers into a graph once, in initialize,
 * when Builder.build creates the instance from an ApplicationModule. Every provider is wrapped in
 * ScopedProvider, so the first get() builds the object and later calls return that same object for
 * the life of this component. Provision methods just call get() on the matching provider. Inject
 * methods hand the target to a members injector that reads the same shared providers. The first
 * REPOSITORY() call therefore walks DataRepository, DataStoreFactory, data cache and header
 * wrapper, building each dependency on the way.
 */
package com.lordalia.xiaoy.core.components;

import android.content.Context;

import com.xy51.libcommon.executor.UIThread;
import com.xy51.libcommon.executor.UIThread_Factory;
import com.lordalia.xiaoy.core.modules.ApplicationModule;
import com.lordalia.xiaoy.core.modules.ApplicationModule_ProvideApiServiceFactory;
import com.lordalia.xiaoy.core.modules.ApplicationModule_ProvideApplicationContextFactory;
import com.lordalia.xiaoy.core.modules.ApplicationModule_ProvideDataCacheFactory;
import com.lordalia.xiaoy.core.modules.ApplicationModule_ProvideHeaderWrapperFactory;
import com.lordalia.xiaoy.core.modules.ApplicationModule_ProvidePostExecutionThreadFactory;
import com.lordalia.xiaoy.core.modules.ApplicationModule_ProvideRepositoryFactory;
import com.lordalia.xiaoy.core.modules.ApplicationModule_ProvideThreadExecutorFactory;
import com.lordalia.xiaoy.data.cache.DataCacheImpl;
import com.lordalia.xiaoy.data.cache.DataCacheImpl_Factory;
import com.lordalia.xiaoy.data.cache.FileManager;
import com.lordalia.xiaoy.data.cache.FileManager_Factory;
import com.lordalia.xiaoy.data.cache.IDataCache;
import com.xy51.libcommon.executor.JobExecutor;
import com.xy51.libcommon.executor.JobExecutor_Factory;
import com.lordalia.xiaoy.data.net.ApiHeadWrapperImpl;
import com.lordalia.xiaoy.data.net.ApiHeadWrapperImpl_Factory;
import com.lordalia.xiaoy.data.net.IApiHeaderWrapper;
import com.lordalia.xiaoy.data.repository.ApiService;
import com.lordalia.xiaoy.data.repository.DataRepository;
import com.lordalia.xiaoy.data.repository.DataRepository_Factory;
import com.lordalia.xiaoy.data.repository.datasource.DataStoreFactory;
import com.lordalia.xiaoy.data.repository.datasource.DataStoreFactory_Factory;
import com.lordalia.xiaoy.data.serializer.JsonSerializer;
import com.lordalia.xiaoy.data.serializer.JsonSerializer_Factory;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;
import com.lordalia.xiaoy.domain.repository.IRepository;
import com.lordalia.xiaoy.mgr.ApkManager;
import com.lordalia.xiaoy.mgr.ApkManager_MembersInjector;
import com.lordalia.xiaoy.service.XYService;
import com.lordalia.xiaoy.service.XYService_MembersInjector;
import com.lordalia.xiaoy.view.activity.GetGpuInfoActivity;
import com.lordalia.xiaoy.view.activity.GetGpuInfoActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

// 实现的是前面定义的ApplicationComponent注入
public final class DaggerApplicationComponent implements ApplicationComponent {
    /**
     * The provide* providers wrap ApplicationModule methods and back the provision methods below.
     */
    private Provider<Context> provideApplicationContextProvider;

    private Provider<IThreadExecutor> provideThreadExecutorProvider;

    private Provider<IPostExecutionThread> providePostExecutionThreadProvider;

    private Provider<IRepository> provideRepositoryProvider;

    private Provider<ApiService> provideApiServiceProvider;

    /**
     * Providers for concrete classes are built from their class factories, not module methods.
     * None is returned by a provision method; they only feed other providers and the members
     * injectors.
     */
    private Provider<JobExecutor> jobExecutorProvider;

    private Provider<UIThread> uIThreadProvider;

    private Provider<DataRepository> dataRepositoryProvider;

    private Provider<DataStoreFactory> dataStoreFactoryProvider;

    /**
     * Like the other provide* fields, these two wrap ApplicationModule methods and back
     * DATA_CACHE() and API_HEADER_WRAPPER().
     */
    private Provider<IDataCache> provideDataCacheProvider;

    private Provider<IApiHeaderWrapper> provideHeaderWrapperProvider;

    private Provider<FileManager> fileManagerProvider;

    private Provider<DataCacheImpl> dataCacheImplProvider;

    private Provider<JsonSerializer> jsonSerializerProvider;

    private Provider<ApiHeadWrapperImpl> apiHeadWrapperImplProvider;

    /**
     * Members injectors fill the fields of an object created elsewhere; each is built once in
     * initialize and reused by every inject call.
     */
    private MembersInjector<XYService> xYServiceMembersInjector;

    private MembersInjector<ApkManager> apkManagerMembersInjector;

    private MembersInjector<GetGpuInfoActivity> getGpuInfoActivityMembersInjector;

    /**
     * Private, so instances come only from Builder.build, which has already checked that an
     * ApplicationModule is set; the assert runs only when assertions are enabled.
     */
    private DaggerApplicationComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: each field is assigned before any later factory that takes it as an argument,
     * since passing a field not yet assigned would hand that factory null. jobExecutorProvider
     * comes first because both members injectors and the thread executor provider take it.
     */
    private void initialize(final Builder builder) {

        this.jobExecutorProvider =
                ScopedProvider.create(JobExecutor_Factory.create());

        // XYService receives the same JobExecutor instance that the module's thread executor
        // method receives, since both read jobExecutorProvider; the no-op first argument injects
        // nothing for its supertypes.
        this.xYServiceMembersInjector =
                XYService_MembersInjector.create(
                        MembersInjectors.noOp(), jobExecutorProvider);

        this.apkManagerMembersInjector =
                ApkManager_MembersInjector.create(jobExecutorProvider);

        this.apiHeadWrapperImplProvider =
                ScopedProvider.create(ApiHeadWrapperImpl_Factory.create());

        // GetGpuInfoActivity is given apiHeadWrapperImplProvider directly, not
        // provideHeaderWrapperProvider, so it gets the same concrete ApiHeadWrapperImpl that the
        // module's header wrapper method receives.
        this.getGpuInfoActivityMembersInjector =
                GetGpuInfoActivity_MembersInjector.create(
                        MembersInjectors.noOp(), apiHeadWrapperImplProvider);

        this.provideApplicationContextProvider =
                ScopedProvider.create(
                        ApplicationModule_ProvideApplicationContextFactory.create(builder.applicationModule));

        this.provideThreadExecutorProvider =
                ScopedProvider.create(
                        ApplicationModule_ProvideThreadExecutorFactory.create(
                                builder.applicationModule, jobExecutorProvider));

        this.uIThreadProvider =
                ScopedProvider.create(UIThread_Factory.create());

        this.providePostExecutionThreadProvider =
                ScopedProvider.create(
                        ApplicationModule_ProvidePostExecutionThreadFactory.create(
                                builder.applicationModule, uIThreadProvider));

        this.fileManagerProvider =
                ScopedProvider.create(FileManager_Factory.create());

        this.jsonSerializerProvider =
                ScopedProvider.create(JsonSerializer_Factory.create());

        // The data cache needs context, file manager, serializer and thread executor, so all four
        // providers must already be assigned here.
        this.dataCacheImplProvider =
                ScopedProvider.create(
                        DataCacheImpl_Factory.create(
                                provideApplicationContextProvider,
                                fileManagerProvider,
                                jsonSerializerProvider,
                                provideThreadExecutorProvider));

        this.provideDataCacheProvider =
                ScopedProvider.create(
                        ApplicationModule_ProvideDataCacheFactory.create(
                                builder.applicationModule, dataCacheImplProvider));

        this.provideHeaderWrapperProvider =
                ScopedProvider.create(
                        ApplicationModule_ProvideHeaderWrapperFactory.create(
                                builder.applicationModule, apiHeadWrapperImplProvider));

        // DataStoreFactory joins context, data cache and header wrapper; it is the only input of
        // DataRepository, which is the only input of the module's repository method.
        this.dataStoreFactoryProvider =
                ScopedProvider.create(
                        DataStoreFactory_Factory.create(
                                provideApplicationContextProvider,
                                provideDataCacheProvider,
                                provideHeaderWrapperProvider));

        this.dataRepositoryProvider =
                ScopedProvider.create(DataRepository_Factory.create(dataStoreFactoryProvider));

        this.provideRepositoryProvider =
                ScopedProvider.create(
                        ApplicationModule_ProvideRepositoryFactory.create(
                                builder.applicationModule, dataRepositoryProvider));

        // The API service method takes no other provider, so it does not depend on the chain
        // above.
        this.provideApiServiceProvider =
                ScopedProvider.create(
                        ApplicationModule_ProvideApiServiceFactory.create(builder.applicationModule));
    }

    @Override
    public void inject(XYService xyService) {
        xYServiceMembersInjector.injectMembers(xyService);
    }

    @Override
    public void inject(ApkManager apkManager) {
        apkManagerMembersInjector.injectMembers(apkManager);
    }

    @Override
    public void inject(GetGpuInfoActivity activity) {
        getGpuInfoActivityMembersInjector.injectMembers(activity);
    }

    /**
     * The first call builds the object and its dependencies; later calls return the cached
     * instance.
     */
    @Override
    public Context CONTEXT() {
        return provideApplicationContextProvider.get();
    }

    @Override
    public IThreadExecutor THREAD_EXECUTOR() {
        return provideThreadExecutorProvider.get();
    }

    @Override
    public IPostExecutionThread POST_EXECUTION_THREAD() {
        return providePostExecutionThreadProvider.get();
    }

    @Override
    public IRepository REPOSITORY() {
        return provideRepositoryProvider.get();
    }

    @Override
    public ApiService API_SERVICE() {
        return provideApiServiceProvider.get();
    }

    @Override
    public IDataCache DATA_CACHE() {
        return provideDataCacheProvider.get();
    }

    @Override
    public IApiHeaderWrapper API_HEADER_WRAPPER() {
        return provideHeaderWrapperProvider.get();
    }

    public static final class Builder {

        private ApplicationModule applicationModule;

        private Builder() {
        }

        /**
         * Throws IllegalStateException when applicationModule was never set, so no module factory
         * is created with a null module.
         */
        public ApplicationComponent build() {
            if (applicationModule == null) {
                throw new IllegalStateException("applicationModule must be set");
            }
            return new DaggerApplicationComponent(this);
        }

        /**
         * Rejects null at once, so build's check only catches a setter that was never called;
         * returns the builder for chaining.
         */
        public Builder applicationModule(ApplicationModule applicationModule) {
            if (applicationModule == null) {
                throw new NullPointerException("applicationModule");
            }
            this.applicationModule = applicationModule;
            return this;
        }
    }
}
