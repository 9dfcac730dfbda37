/*
 * Dagger factory for JsonParser objects: get, create and createInstance each end in a new
 * JsonParser per call, while the factory itself is the single shared INSTANCE.
 */
package com.lordalia.xiaoy.data.serializer;

import dagger.internal.Factory;

public final class SerializerProvider implements Factory<JsonParser> {

    private static final SerializerProvider INSTANCE = new SerializerProvider();

    @Override
    public JsonParser get() {
        return create();
    }

    public JsonParser create() {
        return createInstance();
    }

    public static JsonParser createInstance() {
        return new JsonParser();
    }

    public static SerializerProvider getInstance() {
        return INSTANCE;
    }
}
