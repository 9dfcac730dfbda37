package com.lordalia.xiaoy.mgr.task;

public final class AppInfo2 {
	public String packageName;
	public Long size;
	public String name;
	public String version;
	public long timestamp;

	public AppInfo2(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * Equality is by packageName only. packageName must be non-null here, or this throws.
	 */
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
