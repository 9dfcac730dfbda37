/*
 * Strategy callback run when a download finishes, so each resource type can finalize its file.
 */
package com.lordalia.xiaoy.download.behavior;

/**
 * 下载成功的不同行为
 * 
 * 采用Strategy模式
 * 
 */
public interface IDownloadSuccess {

	public void onDownloadCompleted();
}
