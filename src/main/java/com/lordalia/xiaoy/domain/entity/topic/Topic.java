/*
 * Pairs a count with a TopicItem list; the count is set apart and never checked against the list.
 */
package com.lordalia.xiaoy.domain.entity.topic;

import java.util.List;

public class Topic {

	private int num;
	private List<TopicItem> items;

	public void setNum(int num) {
		this.num = num;
	}

	public void setItems(List<TopicItem> items) {
		this.items = items;
	}

	public int getNum() {
		return num;
	}

	public List<TopicItem> getItems() {
		return items;
	}
}
