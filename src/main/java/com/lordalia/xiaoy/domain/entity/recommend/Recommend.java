/*
 * Groups recommendation entries under one group id and group picture URL, as a plain holder whose
 * fields are set and read only through its accessors.
 */
package com.lordalia.xiaoy.domain.entity.recommend;

import java.util.List;

public class Recommend {

	private String recommendGroupId;
	private String recommendGroupPicUrl;
	/**
	 * Entries of the group; stays null until setItems is called.
	 */
	private List<RecommendItem> items;

	public String getRecommendGroupId() {
		return recommendGroupId;
	}

	public void setRecommendGroupId(String recommendGroupId) {
		this.recommendGroupId = recommendGroupId;
	}

	public String getRecommendGroupPicUrl() {
		return recommendGroupPicUrl;
	}

	public void setRecommendGroupPicUrl(String recommendGroupPicUrl) {
		this.recommendGroupPicUrl = recommendGroupPicUrl;
	}

	public List<RecommendItem> getItems() {
		return items;
	}

	public void setItems(List<RecommendItem> items) {
		this.items = items;
	}
}
