/*
 * Read-only holder of a flag, a size and a Feedback list. With no setters, only reflection fills
 * it.
 */
package com.lordalia.xiaoy.domain.entity.feedback;

import java.util.List;

public class FeedbackResult {
	private String flag;
	private int size;
	private List<Feedback> data;

	public String getFlag() {
		return flag;
	}

	public int getSize() {
		return size;
	}

	public List<Feedback> getData() {
		return data;
	}

}
