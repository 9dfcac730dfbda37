package com.library.kit;

import java.util.List;

public interface RequestStack<T> {

	/**
	 * 执行请求
	 * 
	 * @return 返回请求对应页在ResponseListener的tag
	 */
	public String performRequest(List<T> data);

	/**
	 * set 请求响应回调接口
	 * 
	 * @param listener
	 */

	public void setResponseListener(ResponseListener<T> listener);

	/**
	 * Must not be 0, or ListDataHolder throws when it checks for the next page.
	 */
	public int getPageSize();
}
