/*
 * Holds name, version, size, type and icon data for one package. Equality depends only on
 * packageName, so instances that differ in other fields still compare equal.
 */
package com.lordalia.xiaoy.mgr.task;

import android.graphics.Bitmap;

public final class AppInfo2 {
	public String packageName;
	/**
	 * size and type are boxed, so they stay null until set.
	 */
	public Long size;
	public String name;
	public String version;
	public long timestamp;
	public Long type;
	public Bitmap icon;

	public AppInfo2(String packageName) {
		this.packageName = packageName;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setType(Long type) {
		this.type = type;
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	@Override
	public final boolean equals(Object o) {
		return (o == this)
				|| ((o != null) && (o instanceof AppInfo2) && packageName
						.equals(((AppInfo2) o).packageName));
	}

	@Override
	public final String toString() {
		return super.toString() + " name=" + name + " packagName="
				+ packageName;
	}
}
