/*
 * Parses JSON text into a list; ListDataHolder creates implementations through their no-argument
 * constructor.
 */
package com.library.kit;

import java.util.List;

/**
 * JSONParser父类，负责解析JSON数据 通常与DataHolder联合使用
 */
public interface JSONParserInterf<T> {

	List<T> parserList(String jsonString, Class<T> clazz);
}
