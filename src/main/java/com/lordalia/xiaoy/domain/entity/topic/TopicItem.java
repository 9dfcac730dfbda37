/*
 * Holds one topic's id, name, cover and background picture URLs, display order and access count as
 * a serializable value with plain accessors.
 */
package com.lordalia.xiaoy.domain.entity.topic;

import java.io.Serializable;

public class TopicItem implements Serializable {

	/**
	 * Ids and URLs are Strings kept as given; no setter checks for null or empty input.
	 */
	private String topicId;
	private String topicName;
	private String topicCoverUrl;
	private String topicBgUrl;
	/**
	 * topicOrder and topicAccessNum are ints that read as 0 until set, so an unset field cannot be
	 * told from an explicit 0.
	 */
	private int topicOrder;
	private int topicAccessNum;

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getTopicName() {
		return topicName;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	public String getTopicCoverUrl() {
		return topicCoverUrl;
	}

	public void setTopicCoverUrl(String topicCoverUrl) {
		this.topicCoverUrl = topicCoverUrl;
	}

	public String getTopicBgUrl() {
		return topicBgUrl;
	}

	public void setTopicBgUrl(String topicBgUrl) {
		this.topicBgUrl = topicBgUrl;
	}

	public int getTopicOrder() {
		return topicOrder;
	}

	public void setTopicOrder(int topicOrder) {
		this.topicOrder = topicOrder;
	}

	public int getTopicAccessNum() {
		return topicAccessNum;
	}

	public void setTopicAccessNum(int topicAccessNum) {
		this.topicAccessNum = topicAccessNum;
	}
}
