/*
 * Wraps one shared Gson for parsing and printing, and produces key-sorted JSON by rebuilding the
 * tree recursively. The map helpers go through Gson's generic types, so values come back as Gson's
 * default Java forms, not as the original field types.
 */
package com.talvirio.common.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

/**
 * JSON helpers over Gson.
 */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T parseJsonWithGson(String json, Class<T> type) {
        // Throws Gson's JsonSyntaxException on malformed text; fields missing from the JSON keep
        // their defaults.
        return GSON.fromJson(json, type);
    }

    public static String mapToJson(Map<String, Object> map) {
        return GSON.toJson(map);
    }

    public static Map<String, Object> jsonToMap(String json) {
        // With Object as the value type, Gson returns numbers as Double, so {"n":1} maps n to 1.0.
        return GSON.fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
    }

    /**
     * A bean's fields, by field name; null fields are left out.
     */
    public static Map<String, Object> toMap(Object bean) {
        // Goes through a JSON round trip, so an int field such as type 2 comes back as 2.0.
        return jsonToMap(GSON.toJson(bean));
    }

    /**
     * The same JSON with the keys of every object in ascending order.
     */
    public static String sortJson(String json) {
        // serializeNulls keeps JSON null members in the output; a plain Gson would drop them from
        // objects.
        return new GsonBuilder().serializeNulls().create().toJson(sort(JsonParser.parseString(json)));
    }

    private static JsonElement sort(JsonElement element) {
        if (element.isJsonObject()) {
            JsonObject sorted = new JsonObject();
            // The TreeMap orders keys by String.compareTo, so keys "b", "a" and "B" come out as
            // "B", "a", "b". Values are sorted before they are stored.
            TreeMap<String, JsonElement> entries = new TreeMap<>();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                entries.put(entry.getKey(), sort(entry.getValue()));
            }
            for (Map.Entry<String, JsonElement> entry : entries.entrySet()) {
                sorted.add(entry.getKey(), entry.getValue());
            }
            return sorted;
        }
        // Array order is kept; only objects inside the array have their keys sorted.
        if (element.isJsonArray()) {
            JsonArray sorted = new JsonArray();
            for (JsonElement item : element.getAsJsonArray()) {
                sorted.add(sort(item));
            }
            return sorted;
        }
        // Primitives and JSON null are returned unchanged.
        return element;
    }
}
