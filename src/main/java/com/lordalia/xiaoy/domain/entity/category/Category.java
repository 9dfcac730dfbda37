/*
 * Pairs a count with a list of CategoryItem entries. num is set apart from items, so nothing ties
 * it to items.size(), and items stays null until setItems runs.
 */
package com.lordalia.xiaoy.domain.entity.category;

import java.io.Serializable;
import java.util.List;

/**
 * 游戏分类
 *
 */
public class Category implements Serializable {
	private int num;
	private List<CategoryItem> items;

	public void setNum(int num) {
		this.num = num;
	}

	public void setItems(List<CategoryItem> items) {
		this.items = items;
	}

	public int getNum() {
		return num;
	}

	public List<CategoryItem> getItems() {
		return items;
	}
}
