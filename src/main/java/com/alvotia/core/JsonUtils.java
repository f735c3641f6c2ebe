package com.alvotia.core;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @brief Set of util methods for creating and manipulate JSONObjects
 */
public final class JsonUtils {

    private JsonUtils() {

    }

    public static HashMap<String, Serializable> toMap(JSONObject obj) throws JSONException {
        HashMap<String, Serializable> map = new HashMap<>();
        Iterator<String> keysItr = obj.keys();
        while (keysItr.hasNext()) {
            String key = keysItr.next();
            Object value = obj.get(key);
            Serializable mapValue;
            if (value instanceof JSONArray) {
                mapValue = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                mapValue = toMap((JSONObject) value);
            } else if (value instanceof Serializable) {
                mapValue = (Serializable) value;
            } else {
                continue;
            }
            map.put(key, mapValue);
        }
        return map;
    }

    ;

    public static Object toJsonValue(Object value) {
        if (value == null) {
            return null;
        } else if (value instanceof JSONArray || value instanceof JSONObject) {
            return value;
        }

        // For general objects we need to discover at runtime what they actually are:
        try {
            if (value instanceof Collection) {
                JSONArray result = new JSONArray();
                for (Object item : (Collection) value) {
                    result.put(toJsonValue(item));
                }
                return result;
            } else if (value instanceof Map) {
                return new JSONObject((Map) value);
            } else if (value instanceof Boolean ||
                    value instanceof Byte ||
                    value instanceof Character ||
                    value instanceof Double ||
                    value instanceof Float ||
                    value instanceof Integer ||
                    value instanceof Long ||
                    value instanceof Short ||
                    value instanceof String) {
                return value;
            } else if (value.getClass().getPackage().getName().startsWith("java.")) {
                return value.toString();
            } else {
                return null;
            }
        } catch (Exception nested) {
            return null;
        }
    }

    public static ArrayList<Serializable> toList(JSONArray array) throws JSONException {
        ArrayList<Serializable> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            Object value = array.get(i);
            Serializable listValue;
            if (value instanceof JSONArray) {
                listValue = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                listValue = toMap((JSONObject) value);
            } else if (value instanceof Serializable) {
                listValue = (Serializable) value;
            } else {
                continue;
            }
            list.add(listValue);
        }
        return list;
    }

    ;

    public static <T extends JsonConvertible> Collection<T> parseCollection(JSONArray source, Class<T> objectType,
                                                                            Collection<T> target) throws JsonParseException {
        try {
            for (int i = 0; i < source.length(); i++) {
                T elem = objectType.newInstance();
                elem.fromJson(source.getJSONObject(i));
                target.add(elem);
            }
        } catch (InstantiationException | JSONException | IllegalAccessException e) {
            throw new JsonParseException("Failed to parse collection from JSON", e);
        }

        return target;
    }

    public static HashMap<String, String> toStringMap(JSONObject obj) throws JSONException {
        if (obj == null) {
            return null;
        }

        HashMap<String, String> map = new HashMap<>();
        Iterator<String> keysItr = obj.keys();
        while (keysItr.hasNext()) {
            String key = keysItr.next();
            String value = obj.getString(key);
            map.put(key, value);
        }

        return map;
    }

    public static <T extends JsonConvertible> JSONArray toJsonArray(Collection<T> source) throws JsonParseException {
        JSONArray array = new JSONArray();
        for (T elem : source) {
            array.put(elem.toJson());
        }

        return array;
    }

    public static JSONObject fromBytes(byte[] source) throws UnsupportedEncodingException, JSONException {
        String result = new String(source, "UTF-8");
        return new JSONObject(result);
    }

    public static void merge(JSONObject left, JSONObject right) throws JsonParseException {
        if (left == null || right == null) {
            return;
        }
        try {
            Iterator<String> keys = left.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                right.put(key, left.get(key));
            }
        } catch (JSONException e) {
            throw new JsonParseException("Failed to concat: " + e.getMessage(), e);
        }
    }

    public static JSONObject toJsonObject(Map map) {
        if (DeviceSupport.supportsJsonMapConstructor()) {
            return new JSONObject(map);
        }
        // Otherwise convert each entry by hand, skipping values that cannot be stored
        JSONObject result = new JSONObject();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String key = (String) entry.getKey();
            if (key == null) {
                throw new NullPointerException("key == null");
            }
            try {
                result.putOpt(key, toJsonValue(entry.getValue()));
            } catch (JSONException ignored) {
            }
        }
        return result;
    }

    public static HashMap<String, Object> toObjectMap(JSONObject obj) throws JSONException {
        HashMap<String, Object> map = new HashMap<>();
        Iterator<String> keysItr = obj.keys();
        while (keysItr.hasNext()) {
            String key = keysItr.next();
            Object value = obj.get(key);
            if (value instanceof JSONArray) {
                JSONArray entries = (JSONArray) value;
                Object[] array = new Object[entries.length()];
                for (int i = 0; i < entries.length(); i++) {
                    array[i] = entries.get(i);
                }
                map.put(key, array);
            } else if (value instanceof Collection) {
                Collection entries = (Collection) value;
                Object[] array = new Object[entries.size()];
                int i = 0;
                for (Object entry : entries) {
                    array[i++] = entry;
                }
                map.put(key, array);
            } else {
                map.put(key, value.toString());
            }
        }
        return map;
    }

    ;
}
