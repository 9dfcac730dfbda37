/*
 * Holds one game's summary fields; equals matches two instances by the inherited resId alone, so
 * objects that differ in every other field still compare equal.
 */
package com.lordalia.xiaoy.domain.entity.res;

import com.lordalia.xiaoy.domain.entity.BaseResource;

public class GameRes extends BaseResource {

	public String gameId;
	public String size;
	public String smallLogoUrl;
	public String engName;
	public String lang;
	public String className;
	public String descript;
	public String name;
	public String path;
	public String classId;
	public String recommendDevice;
	public int systemSupport;//支持的系统
	public String deviceSupport;//支持的遥控器
	public String downloadUrl;
	public String imgPath;
	public String version;
	public int hotLevel;
	public String developer;
	public String releaseTime;//发行日期
	public String operateId;
	/**
	 * resourceType, hotLevel and systemSupport are ints and read as 0 when never set.
	 */
	public int resourceType;
	public String packageName;//包名

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof GameRes) {
			GameRes res = (GameRes) obj;
			return resId == null ? res.resId == null : resId.equals(res.resId);
		}
		return false;
	}
}
