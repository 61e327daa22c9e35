package com.zalbera.reader.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Gson in and out. Deserializing gives null for null, "null" or malformed text instead of
 * throwing, which callers test for.
 */
public final class JsonSerializerHelper {

    private static final Gson GSON = new Gson();

    private JsonSerializerHelper() {
    }

    public static <T> T deserialize(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException | IllegalStateException e) {
            LogUtils.e(e);
            return null;
        }
    }

    /**
     * A null object gives "null", which deserialize turns back into null.
     */
    public static <T> String serialize(T obj, Class<T> clazz) {
        return GSON.toJson(obj, clazz);
    }
}
