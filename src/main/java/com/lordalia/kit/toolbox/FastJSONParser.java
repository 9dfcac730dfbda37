/*
 * Implements JsonParser with fastjson; extending JSON gives direct use of its static parseObject
 * and parseArray, which build one object or a list of cls.
 */
package com.lordalia.kit.toolbox;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class FastJSONParser<T> extends JSON implements JsonParser<T> {

	@Override
	public final T fromJson(String json, Class<T> cls) {
		return parseObject(json, cls);
	}

	@Override
	public final List<T> fromJsonArray(String json, Class<T> cls) {
		return parseArray(json, cls);
	}
}
