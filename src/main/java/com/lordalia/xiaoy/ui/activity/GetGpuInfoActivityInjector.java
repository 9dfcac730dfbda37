/*
 * Fills two GetGpuInfoActivity fields: the HeaderRepository goes into headerRepository and the
 * JobExecutor into executor. Each method is a single independent assignment with no checks.
 */
package com.lordalia.xiaoy.ui.activity;

import com.lordalia.xiaoy.data.remote.HeaderRepository;
import com.xy51.libcommon.executor.JobExecutor;

public final class GetGpuInfoActivityInjector {
  public static void injectRepository(GetGpuInfoActivity target, HeaderRepository repository) {
    target.headerRepository = repository;
  }

  public static void injectJobExecutor(GetGpuInfoActivity target, JobExecutor jobExecutor) {
    target.executor = jobExecutor;
  }
}
