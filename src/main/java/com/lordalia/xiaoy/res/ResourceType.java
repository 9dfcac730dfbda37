/*
 * Lists resource kinds, each with a fixed code from 1 to 7 and a display label; getCode returns
 * the stored Long unboxed to a long.
 */
package com.lordalia.xiaoy.res;

public enum ResourceType {
	GAME(1l, "游戏"), ARCADEGAME(2l, "街机"), FCGAME(3l, "FC游戏"),YPK(4l, "YPK游戏"),XIAOY(5l, "小Y安装包"),
	FC(6l, "FC模拟器安装包"), ARCADE(7l, "街机模拟器安装包");
	
	/***
	 * 类型的代码
	 */
	public final Long value;
	
	/***
	 * 显示名称
	 */
	private String displayName;
	
	private ResourceType(Long code, String displayName) {
		this.value = code;
		this.displayName = displayName;
	}

	/**
	 * Returns the code.
	 * 
	 * @return Returns the code.
	 */
	public long getCode() {
		return value;
	}

}
