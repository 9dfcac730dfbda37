package com.library.kit;

import java.util.List;

/**
 * ListDataHolder implements this and registers itself with its RequestStack when constructed.
 */
public interface ResponseListener<T> {

	public void handleRequestSuccess(List<T> result);

	public void handleReuqestError(Exception error);

	/**
	 * json文本解析
	 * 
	 * @param tag 任务ID
	 * @param text 文本结果
	 * @return 解析结果 List
	 */
	public List<T> parseJsonTextToList(DutyArbiter arbiter, String tag,
			String text);
}
