/*
 * Pairs a count with a list of GameIntro entries. num is not tied to items.size(), and items is
 * null until setItems runs.
 */
package com.lordalia.xiaoy.domain.entity.game;

import java.io.Serializable;
import java.util.List;

public class Game implements Serializable {// 游戏列表
	private int num;
	private List<GameIntro> items;

	public void setNum(int num) {
		this.num = num;
	}

	public void setItems(List<GameIntro> items) {
		this.items = items;
	}

	public int getNum() {
		return num;
	}

	public List<GameIntro> getItems() {
		return items;
	}
}
