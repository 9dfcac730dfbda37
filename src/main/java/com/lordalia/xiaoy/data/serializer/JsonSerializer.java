package com.lordalia.xiaoy.data.serializer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Gson conversion of the older data layer; adds reading a JSON array as a list.
 */
@Singleton
public class JsonSerializer extends JsonParser {
    @Inject
    public JsonSerializer() {
    }

    public <T> List<T> deserialize1(String json, Class<T> clazz) {
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }
}
