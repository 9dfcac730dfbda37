/*
 * Holds the full detail of one game, including its detail image list; equality compares only the
 * inherited resId, treating two null ids as equal.
 */
package com.lordalia.xiaoy.domain.entity.res;

import com.lordalia.xiaoy.domain.entity.BaseResource;

public class GameDetailRes extends BaseResource {

	public String packageName;
	/**
	 * hotLevel is a double here, while GameRes keeps it as an int.
	 */
	public double hotLevel;
	public String serverUrl;
	public String lang;//语言
	public String size;
	public String diskBackup;
	public String className;
	public String name;
	public String huawei;
	public String descript;
	public String releaseTime;
	public String deviceSupport;
	public String caution;
	public String smallLogoUrl;
	public String score;
	public String operateId;
	public String systemSupport;
	public String version;
	public String downloadNum;
	public ImageRes[] imgs;//详情
	public String developer;
	public String baidu;
	public String auth;
	public String xunlei;
	public String recommendDeviceCover;
	public String jinshan;

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof GameDetailRes) {
			GameDetailRes res = (GameDetailRes) obj;
			return resId == null ? res.resId == null : resId.equals(res.resId);
		}
		return false;
	}

	/**
	 * Non-static inner class, so each instance needs an enclosing GameDetailRes; all of its fields
	 * are kept as text, including displayOrder and uptime.
	 */
	public class ImageRes {
		public String path;
		public String ifHide;
		public String displayOrder;
		public String uptime;

	}
}
