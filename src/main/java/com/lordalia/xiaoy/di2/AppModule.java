/*
 * Supplies app-wide bindings from the application object: the application as a Context, a
 * CacheStore built on it, and interface-typed views of objects handed in. Each method that takes
 * an argument returns that argument as a wider type; provideDataRepository also writes to it
 * first.
 */
package com.lordalia.xiaoy.di2;

import android.content.Context;

import com.lordalia.xiaoy.ApiHeaders;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.bus.CacheDataStore;
import com.lordalia.xiaoy.data.bus.EventDispatcher;
import com.lordalia.xiaoy.data.remote.CacheConfig;
import com.lordalia.xiaoy.data.remote.HeaderRepository;
import com.lordalia.xiaoy.data.repository.ApiRepository;
import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;
import com.xy51.libcommon.executor.JobExecutor;
import com.xy51.libcommon.executor.UIThread;
import com.xy51.libcommon.util.CacheStore;

/**
 * A module to wrap the application context
 */
public class AppModule {
	private final XiaoYApplication application;

	public AppModule(final XiaoYApplication application) {
		this.application = application;
	}

	Context getContext() {
		return this.application;
	}

	CacheConfig provideDataRepository(HeaderRepository headerRepository) {
		// This runs on every call, so each request for the CacheConfig rewrites the repository's
		// headers from the ApiHeaders singleton before the repository is returned.
		headerRepository.saveHeaders(ApiHeaders.getInstance().getHeaders());
		return headerRepository;
	}

	ApiService provideCacheRepository(ApiRepository repository) {
		return repository;
	}

	EventDispatcher provideEventDispatcher(CacheDataStore bus) {
		return bus;
	}

	CacheStore provideCommonTools() {
		// Constructs a new CacheStore on each call.
		return new CacheStore(application);
	}

	IPostExecutionThread providePostExecutionThread(UIThread uIThread) {
		return uIThread;
	}

	IThreadExecutor provideThreadExecutor(JobExecutor jobExecutor) {
		return jobExecutor;
	}
}
