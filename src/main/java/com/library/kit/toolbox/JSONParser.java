/*
 * Parses a JSON string into one object or a list of a class.
 */
package com.library.kit.toolbox;

import java.util.List;

public interface JSONParser<T> {

    List<T> parseJSONArray(String json, Class<T> clazz);
    T parseJSONObject(String json, Class<T> clazz);
}
