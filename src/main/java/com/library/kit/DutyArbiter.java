/*
 * Holds a URL, a parser class that ListDataHolder instantiates for each response, and a row view
 * class whose Context constructor SmartAdapter looks up.
 */
package com.library.kit;

/**
 * 任务仲裁者 BaseAdapterView任务 |JSON解析任务|网络请求任务 都共用同一个DutyArbiter实例|
 */
public class DutyArbiter {
	private String url;
	private Class<?> parserClazz;
	private Class<?> viewClazz;

	public DutyArbiter(String url, Class<?> parserClazz, Class<?> viewClazz) {
		super();
		this.url = url;
		this.parserClazz = parserClazz;
		this.viewClazz = viewClazz;
	}

	public Class<?> getParserClazz() {
		return parserClazz;
	}

	public String getUrl() {
		return url;
	}

	public Class<?> getViewClazz() {
		return viewClazz;
	}

}
