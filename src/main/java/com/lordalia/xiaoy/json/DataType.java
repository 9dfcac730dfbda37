/*
 * Lists the API data kinds, each with a display label and a numeric code; the codes are not in
 * declaration order, since GameCategory comes last with 1003.
 */
package com.lordalia.xiaoy.json;

public enum DataType {
	// 游戏推荐
	GameRecommend("游戏推荐", 1001), 
	// 游戏详情
	GameDetail("游戏详情", 1002),
	// 游戏页数
	GameCategoryListPageNum("游戏页数", 1004), 
	// 游戏列表Item
	GameCategoryListItem("游戏列表Item", 1005),
	// 游戏分类TAB
	GameCategory("游戏分类Tab", 1003);
	
	/***
	 * 显示名称
	 */
	private String displayName;

	/***
	 * 类型的代码
	 */
	private int typeCode;

	private DataType(String displayName, int typeCode) {
		this.displayName = displayName;
		this.typeCode = typeCode;
	}

}
