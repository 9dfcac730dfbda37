/*
 * Describes one game category: its id and name, two cover image URLs and a background URL, an
 * order value, action and special-flag ints, a game count, and the list of GameList entries in it.
 * Every field is read and written through plain accessors with no checks.
 */
package com.lordalia.xiaoy.domain.entity.category;

import java.io.Serializable;
import java.util.List;

/**
 * 游戏分类详情
 * 
 */
public class CategoryItem implements Serializable {// 游戏分类
	private String labelId;
	private String labelName;
	private String labelCoverUrl;
	private String labelCoverUrl2;
	private String labelBgUrl;
	/**
	 * Serves as an ordering key, but this class does no sorting itself.
	 */
	private int labelOrder;
	private int action;
	private int specialFlag;
	/**
	 * Stored apart from gameList, so it can differ from gameList.size(), and it stays 0 when the
	 * list is null.
	 */
	private long gameNum;
	/**
	 * Null until setGameList is called. The setter keeps the given list reference, so later
	 * changes to that list show through getGameList. Java serialization of this object also needs
	 * every GameList element to be serializable.
	 */
	private List<GameList> gameList;

	public long getGameNum() {
		return gameNum;
	}

	public void setGameNum(long gameNum) {
		this.gameNum = gameNum;
	}

	public String getLabelCoverUrl2() {
		return labelCoverUrl2;
	}

	public void setLabelCoverUrl2(String labelCoverUrl2) {
		this.labelCoverUrl2 = labelCoverUrl2;
	}

	public void setLabelId(String labelId) {
		this.labelId = labelId;
	}

	public void setLabelName(String labelName) {
		this.labelName = labelName;
	}

	public void setLabelCoverUrl(String labelCoverUrl) {
		this.labelCoverUrl = labelCoverUrl;
	}

	public void setLabelBgUrl(String labelBgUrl) {
		this.labelBgUrl = labelBgUrl;
	}

	public void setLabelOrder(int labelOrder) {
		this.labelOrder = labelOrder;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public void setSpecialFlag(int specialFlag) {
		this.specialFlag = specialFlag;
	}

	public String getLabelId() {
		return labelId;
	}

	public String getLabelName() {
		return labelName;
	}

	public String getLabelCoverUrl() {
		return labelCoverUrl;
	}

	public String getLabelBgUrl() {
		return labelBgUrl;
	}

	public int getLabelOrder() {
		return labelOrder;
	}

	public int getAction() {
		return action;
	}

	public int getSpecialFlag() {
		return specialFlag;
	}

	public List<GameList> getGameList() {
		return gameList;
	}

	public void setGameList(List<GameList> gameList) {
		this.gameList = gameList;
	}

}
