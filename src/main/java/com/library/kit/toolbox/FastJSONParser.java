/*
 * Implements JSONParser by passing both calls straight to fastjson's static JSON parseArray and
 * parseObject methods.
 */
package com.library.kit.toolbox;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class FastJSONParser<T> extends JSON implements JSONParser<T> {

    @Override
    public List<T> parseJSONArray(String json, Class<T> clazz) {
        return JSON.parseArray(json,clazz);
    }

    @Override
    public T parseJSONObject(String json, Class<T> clazz) {
        return JSON.parseObject(json,clazz);
    }
}
