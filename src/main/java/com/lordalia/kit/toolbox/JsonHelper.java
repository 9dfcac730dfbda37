/*
 * Parses JSON into one T through the public parser field, which the no-argument constructor sets
 * to a FastJSONParser.
 */
package com.lordalia.kit.toolbox;

public final class JsonHelper<T> {
	public JsonParser<T> parser;

	public JsonHelper() {
		this(new FastJSONParser<T>());
	}

	private JsonHelper(JsonParser<T> jsonParser) {
		this.parser = jsonParser;
	}

	public final T parse(String json, Class<T> cls) {
		return parser.fromJson(json, cls);
	}
}
