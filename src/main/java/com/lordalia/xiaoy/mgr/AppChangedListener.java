/*
 * Callback given an app summary and whether it was installed or removed.
 */
package com.lordalia.xiaoy.mgr;

import com.lordalia.xiaoy.mgr.domain.AppSummary;

/**
 * 应用安装或卸载监听
 */
public interface AppChangedListener {
	public void onAppChanged(AppSummary app, boolean isInstall);
}
