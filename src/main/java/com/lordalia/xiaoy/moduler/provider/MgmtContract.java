/*
 * Holds the base content URI whose authority the download URIs and the provider's matcher rules
 * build on.
 */
package com.lordalia.xiaoy.moduler.provider;

import android.net.Uri;

/**
 * 下载内容提供者的基础URI
 */

public interface MgmtContract {
	Uri contentUri = Uri.parse("content://com.lordalia.xiaoy.mgmt");
}
