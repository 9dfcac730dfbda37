/*
 * Serializable bean holding path, uptime, display order and hide flag strings, each read and
 * written through plain getters and setters.
 */
package com.lordalia.xiaoy.res.noproguard;

import java.io.Serializable;

public class GameDetailImage implements Serializable{

	/**
	 * A fixed serial version keeps saved instances readable after recompiling, as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String displayOrder;
	private String ifHide;
	private String path;
	private String uptime;
	public String getDisplayOrder() {
		return displayOrder;
	}
	public String getIfHide() {
		return ifHide;
	}
	public String getPath() {
		return path;
	}
	public String getUptime() {
		return uptime;
	}
	public void setDisplayOrder(String displayOrder) {
		this.displayOrder = displayOrder;
	}
	public void setIfHide(String ifHide) {
		this.ifHide = ifHide;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public void setUptime(String uptime) {
		this.uptime = uptime;
	}
	
}
