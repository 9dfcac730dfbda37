/*
 * Builds the provider's URIs: the all-downloads path, a component path with its numeric id
 * appended, and a default component path using COMPONENT_LIST_APK, 1501.
 */
package com.lordalia.xiaoy.provider;

import android.net.Uri;

public class MgmtUriHelper implements MgmtContract {

	public static Uri getAllDownloadsUri() {
		return Uri.withAppendedPath(AUTHORITY_URI, MgmtContract.ALL_DOWNLOADS);
	}

	public static Uri getComponentUri(int componentId) {
		return Uri.withAppendedPath(AUTHORITY_URI, MgmtContract.ALL_DOWNLOADS
				+ "/" + componentId);
	}

	public static Uri getComponentDefaultUri() {
		return getComponentUri(COMPONENT_LIST_APK);
	}
}
