/*
 * Pairs a count with a GameRes list; the count is set separately, not taken from the list size.
 */
package com.lordalia.xiaoy.domain.entity.res;

import java.util.List;

public class GameR {

	private int num;
	private List<GameRes> items;

	public void setNum(int num) {
		this.num = num;
	}

	public void setItems(List<GameRes> items) {
		this.items = items;
	}

	public int getNum() {
		return num;
	}

	public List<GameRes> getItems() {
		return items;
	}
}
