/*
 * Wires the application-wide object graph behind AppComponent. Builder.build insists on an
 * AppModule, and then the constructor runs initialize, which wraps every provider in DoubleCheck
 * so each one yields a single shared instance per component, made on its first get. Each provider
 * must be created after the ones it takes: executors and parsers come first, then the cache and
 * remote data stores, then the source selector that combines them, and last the ApiService that
 * getRepository returns. The inject methods push shared executors and the remote service into the
 * service, the application and the GPU-info activity through static setter helpers.
 */
package com.lordalia.xiaoy.di.component;

import android.content.Context;

import com.lordalia.xiaoy.AppExecutorSetter;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.bus.CacheDataStore;
import com.lordalia.xiaoy.data.bus.CacheDataStoreFactory;
import com.lordalia.xiaoy.data.bus.FileCache;
import com.lordalia.xiaoy.data.bus.FileCacheFactory;
import com.lordalia.xiaoy.data.bus.EventDispatcher;
import com.lordalia.xiaoy.data.remote.CacheConfig;
import com.lordalia.xiaoy.data.remote.HeaderRepository;
import com.lordalia.xiaoy.data.remote.ServiceProvider;
import com.lordalia.xiaoy.data.repository.ApiRepository;
import com.lordalia.xiaoy.data.repository.ApiService;
import com.lordalia.xiaoy.data.repository.RepositoryFactory;
import com.lordalia.xiaoy.data.home.DataSourceSelector;
import com.lordalia.xiaoy.data.home.DataSourceSelectorFactory;
import com.lordalia.xiaoy.data.serializer.JsonParser;
import com.lordalia.xiaoy.data.serializer.SerializerProvider;
import com.lordalia.xiaoy.di2.AppModule;
import com.lordalia.xiaoy.di2.CacheRepositoryFactory;
import com.lordalia.xiaoy.di2.CommonToolsFactory;
import com.lordalia.xiaoy.di2.ConfigRepositoryFactory;
import com.lordalia.xiaoy.di2.ContextFactory;
import com.lordalia.xiaoy.di2.DataRepositoryFactory;
import com.lordalia.xiaoy.di2.PostExecutionThreadFactory;
import com.lordalia.xiaoy.di2.ThreadExecutorFactory;
import com.lordalia.xiaoy.service.ExecutorInjector;
import com.lordalia.xiaoy.service.XYService;
import com.lordalia.xiaoy.ui.activity.GetGpuInfoActivity;
import com.lordalia.xiaoy.ui.activity.GetGpuInfoActivityInjector;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;
import com.xy51.libcommon.executor.JobExecutor;
import com.xy51.libcommon.executor.JobExecutor_Factory;
import com.xy51.libcommon.executor.UIThread;
import com.xy51.libcommon.executor.UIThread_Factory;
import com.xy51.libcommon.util.CacheStore;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Each field holds a memoising provider; nothing behind it is built until its first get.
   */
  private Provider<Context> contextProvider;

  private Provider<JobExecutor> jobExecutorProvider;

  private Provider<IThreadExecutor> threadExecutorProvider;

  private Provider<UIThread> uIThreadProvider;

  private Provider<IPostExecutionThread> postExecutionThreadProvider;

  /**
   * File cache that is passed, along with the context, the parser and the thread executor, into
   * the cache data store below.
   */
  private Provider<FileCache> busProvider;

  private Provider<HeaderRepository> getInstanceProvider;

  private Provider<JsonParser> getInstanceProvider2;

  private Provider<CacheDataStore> bProvider;

  private Provider<EventDispatcher> repositoryProvider;

  private Provider<CacheConfig> repositoryProvider2;

  private Provider<DataSourceSelector> dataSourceSelectorProvider;

  private Provider<CacheStore> cacheToolsProvider;

  private Provider<ApiRepository> repositoryProvider3;

  private Provider<ApiService> repositoryProvider4;

  /**
   * Private, so instances only come from Builder.build, after the module check.
   */
  private DaggerAppComponent(Builder builder) {  
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  @SuppressWarnings("unchecked")

  private void initialize(final Builder builder) {

    // Created first because the thread executor binding takes it, and because the service and the
    // GPU-info activity receive it directly.
    this.jobExecutorProvider = DoubleCheck.provider(JobExecutor_Factory.create());
    this.threadExecutorProvider =
            DoubleCheck.provider(ThreadExecutorFactory.create(builder.module, jobExecutorProvider));
    // Remote service instance shared by the data repository and the GPU-info activity.
    this.getInstanceProvider = DoubleCheck.provider(ServiceProvider.getInstance());
    this.contextProvider = DoubleCheck.provider(ContextFactory.create(builder.module));
    this.uIThreadProvider = DoubleCheck.provider(UIThread_Factory.create());
    this.postExecutionThreadProvider =
            DoubleCheck.provider(PostExecutionThreadFactory.create(builder.module, uIThreadProvider));
    this.busProvider = DoubleCheck.provider(FileCacheFactory.create());
    this.getInstanceProvider2 = DoubleCheck.provider(SerializerProvider.getInstance());
    // Takes the context, file cache, parser and thread executor providers, so all four must
    // already be assigned at this point.
    this.bProvider =
            DoubleCheck.provider(
                    CacheDataStoreFactory.create(
                            contextProvider, busProvider, getInstanceProvider2, threadExecutorProvider));
    this.repositoryProvider =
            DoubleCheck.provider(CacheRepositoryFactory.create(builder.module, bProvider));
    this.repositoryProvider2 =
            DoubleCheck.provider(DataRepositoryFactory.create(builder.module, getInstanceProvider));
    // Combines the cache-backed repository and the remote repository, together with the context.
    this.dataSourceSelectorProvider =
            DoubleCheck.provider(
                    DataSourceSelectorFactory.create(
                            contextProvider, repositoryProvider, repositoryProvider2));
    this.cacheToolsProvider = DoubleCheck.provider(CommonToolsFactory.create(builder.module));
    this.repositoryProvider3 =
            DoubleCheck.provider(RepositoryFactory.create(dataSourceSelectorProvider, cacheToolsProvider));
    // Top of the chain: the module turns the repository into the ApiService that getRepository
    // hands out.
    this.repositoryProvider4 =
            DoubleCheck.provider(ConfigRepositoryFactory.create(builder.module, repositoryProvider3));
  }

  @Override
  public void inject(XYService service) {
    injectService(service);
  }


  @Override
  public void inject(XiaoYApplication application) {
    injectApplication(application);
  }

  @Override
  public void inject(GetGpuInfoActivity getGpuInfoActivity) {
    injectActivity(getGpuInfoActivity);
  }

  @Override
  public IThreadExecutor threadExecutor() {
    return threadExecutorProvider.get();
  }

  @Override
  public IPostExecutionThread postExecutionThread() {
    return postExecutionThreadProvider.get();
  }

  @Override
  public ApiService getRepository() {
    return repositoryProvider4.get();
  }

  private XYService injectService(XYService instance) {
    // The service gets the concrete JobExecutor itself, not the module's IThreadExecutor binding
    // that the application receives.
    ExecutorInjector.setExecutor(instance, jobExecutorProvider.get());
    return instance;
  }

  private XiaoYApplication injectApplication(XiaoYApplication instance) {
    AppExecutorSetter.setExecutor(instance, threadExecutorProvider.get());
    return instance;
  }

  private GetGpuInfoActivity injectActivity(GetGpuInfoActivity instance) {
    // Both providers are memoised, so the activity shares the same instances as every other
    // consumer.
    GetGpuInfoActivityInjector.injectRepository(instance, getInstanceProvider.get());
    GetGpuInfoActivityInjector.injectJobExecutor(instance, jobExecutorProvider.get());
    return instance;
  }

  public static final class Builder {
    private AppModule module;

    private Builder() {  
    }

    public AppComponent build() {  
      // Calling build before appModule fails here with an IllegalStateException that names the
      // missing module class.
      if (module == null) {  
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule module) {  
      // A null module is refused at once with a NullPointerException, rather than later at build
      // time.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
