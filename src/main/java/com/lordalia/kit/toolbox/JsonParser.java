/*
 * Contract for turning JSON text into one object, or a list of objects, of a given class.
 */
package com.lordalia.kit.toolbox;

import java.util.List;

public interface JsonParser<T> {

	public T fromJson(String json, Class<T> cls) ;
	
	public List<T> fromJsonArray(String json, Class<T> cls);
}
