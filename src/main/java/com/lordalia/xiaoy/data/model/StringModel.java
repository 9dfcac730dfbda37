/*
 * Fetches a url and keeps the raw response body as value. parse returns the body unchanged, and
 * deliver stores it and notifies callbacks.
 */
package com.lordalia.xiaoy.data.model;

import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.data.remote.ServerHost;
import com.lordalia.xiaoy.data.request.ApiRegistry;
import com.lordalia.xiaoy.data.request.GenericRequest;
import com.lordalia.xiaoy.data.request.ObjectParser;

import java.util.Map;

public final class StringModel extends DataModel implements ObjectParser {
	private String url;
	public String value;

	public StringModel(String url) {
		this.url = url;
	}

	public StringModel(String url, Map<String, String> params) {
		this.url = url;
		// The given params are copied into the model's own map. Null is allowed and adds nothing.
		if (params != null) {
			this.params.putAll(params);
		}
	}

	@Override
	public final Object parse(String type, String body) {
		return body;
	}

	@Override
	public final void deliver(Object object) {
		value = (String) object;
		notifyCallbacks();
	}

	/**
	 * Defaults to false, so requests are not cached unless setShouldCache is called before load.
	 */
	private boolean shouldCache;

	public final void setShouldCache(boolean shouldCache) {
		this.shouldCache = shouldCache;
	}

	public final void load() {
		XYApp app = XYApp.getInstance();
		ApiRegistry dataService = app.getDataService();
		String requestUrl = url;
		Map<String, String> requestParams = params;
		GenericRequest request = new GenericRequest<>(ServerHost.rewrite(requestUrl),
				dataService.headers, this, this);
		// Unlike in ResourceModel, an empty map is still passed as extra headers.
		if (requestParams != null) {
			request.addExtraHeaders(requestParams);
		}
		request.setShouldCache(shouldCache);
		dataService.queue.a(request);
	}
}
