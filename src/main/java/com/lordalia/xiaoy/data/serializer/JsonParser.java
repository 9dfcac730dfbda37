package com.lordalia.xiaoy.data.serializer;

import com.google.gson.Gson;

/**
 * Gson conversion between response text and entities.
 */
public class JsonParser {
    private final Gson gson = new Gson();

    public <T> T parse(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public <T> String serialize(T object, Class<T> clazz) {
        return gson.toJson(object, clazz);
    }
}
