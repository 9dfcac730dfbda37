package com.lordalia.xiaoy.provider;

import android.net.Uri;

/**
 * The URI names the version-A screens use for MgmtUriHelper's URIs.
 */
public class ComponentUris extends MgmtUriHelper {

	/** Every task row, whatever its component. */
	public static Uri getTasksUri() {
		return getAllDownloadsUri();
	}

	/** The provider notifies this URI when rows are removed or all rows change. */
	public static Uri getNotifyUri() {
		return getAllDownloadsUri();
	}

	public static Uri buildUri(int componentId) {
		return getComponentUri(componentId);
	}

	public static Uri getUri(int componentId) {
		return getComponentUri(componentId);
	}
}
