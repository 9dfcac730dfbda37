/*
 * Holds one feedback entry: a type code, IMEI, game role id, text content and a creation date
 * string. Only feedBackType and content have setters, so the other three fields stay null unless
 * set by reflection.
 */
package com.lordalia.xiaoy.domain.entity.feedback;

public class Feedback {
	private int feedBackType;
	private String imei;
	private String gameRoleId;
	private String content;
	private String creatDate;

	public String getImei() {
		return imei;
	}

	public String getGameRoleId() {
		return gameRoleId;
	}

	public String getContent() {
		return content;
	}

	public String getCreatDate() {
		return creatDate;
	}

	public int getFeedBackType() {
		return feedBackType;
	}

	public void setFeedBackType(int feedBackType) {
		this.feedBackType = feedBackType;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
