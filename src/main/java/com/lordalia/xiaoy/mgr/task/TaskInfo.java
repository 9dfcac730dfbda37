/*
 * Describes one task by key, url, resource id, path, names and package info. Both equality and
 * hash depend only on key.
 */
package com.lordalia.xiaoy.mgr.task;

public final class TaskInfo {
	public int type;
	public String key;
	public String url;
	public Long resourceId;
	public String path;
	public String name;
	public String enName;
	public AppInfo2 packageInfo;

	public TaskInfo() {
	}

	public TaskInfo(String key) {
		this.key = key;
	}

	@Override
	public final boolean equals(Object ob) {
		// An instance with a null key equals only itself; otherwise matching keys decide equality.
		return (ob != null)
				&& (ob instanceof TaskInfo)
				&& ((this == ob) || ((key != null) && key.equals(((TaskInfo) ob).key)));
	}

	@Override
	public final int hashCode() {
		return key.hashCode();
	}

	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder();

		return builder.append(getClass().getSimpleName())
				.append(":").append(key).append("#").append(super.toString())
				.append(url).toString();
	}
}
