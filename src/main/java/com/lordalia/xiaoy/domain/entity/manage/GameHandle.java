/*
 * Holds a count and a list of GameHandleItem entries as one serializable value; the count is
 * stored apart from the list and is not checked against its size.
 */
package com.lordalia.xiaoy.domain.entity.manage;

import java.io.Serializable;
import java.util.List;

public class GameHandle implements Serializable {

	private int itemNum;
	private List<GameHandleItem> items;

	public int getItemNum() {
		return itemNum;
	}

	public void setItemNum(int itemNum) {
		this.itemNum = itemNum;
	}

	public List<GameHandleItem> getItems() {
		return items;
	}

	public void setItems(List<GameHandleItem> items) {
		this.items = items;
	}
}
