package com.alvotia.core;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Interface for a key-value store holding various types of data such as primitives, objects,
 * lists, and sets.
 * This interface defines methods for getting values of different types,
 * including boolean, integer, long, float, double, as well as more complex types like lists
 * and sets of objects.
 */
public interface SettingsStore {

    /**
     * Returns the value of a boolean setting key.
     *
     * @param key          The key to look up.
     * @param defaultValue A default value to be returned if a mapping
     *                     for {@code key} isn't found.
     * @return The value if a value has been previously set, otherwise the default value.
     */
    boolean getBoolean(String key, boolean defaultValue);

    /**
     * Returns the value of a string list setting key.
     *
     * @param key          The key to look up.
     * @param defaultValue A default value to be returned if a mapping
     *                     for {@code key} isn't found.
     * @return The value if a value has been previously set, otherwise the default value.
     */
    List<String> getStringList(String key, List<String> defaultValue);

    /**
     * Returns the value of an integer setting key.
     *
     * @param key          The key to look up.
     * @param defaultValue A default value to be returned if a mapping
     *                     for {@code key} isn't found.
     * @return The key value if it's been set, otherwise the default value.
     */
    int getInt(String key, int defaultValue);

    /**
     * Returns the value of a long integer setting key.
     *
     * @param key          The key to look up.
     * @param defaultValue A default value to be returned if a mapping
     *                     for {@code key} isn't found.
     * @return The key value if it's been set, otherwise the default value.
     */
    long getLong(String key, long defaultValue);

    /**
     * Returns an IntRange object associated with the specified key from the settings.
     *
     * @param key          The key to retrieve the configuration for.
     * @param defaultValue The default IntRange value to return if the key is not found.
     * @return The IntRange object associated with the key, or the default value if not found.
     */
    IntRange getConfig(String key, IntRange defaultValue);

    /**
     * Returns the value of a float setting key.
     *
     * @param key          The key to look up.
     * @param defaultValue A default value to be returned if a mapping
     *                     for {@code key} isn't found.
     * @return The value if a value has been previously set, otherwise the default value.
     */
    float getFloat(String key, float defaultValue);

    /**
     * Returns the value of a double setting key.
     *
     * @param key          The key to look up.
     * @param defaultValue A default value to be returned if a mapping
     *                     for {@code key} isn't found.
     * @return The value if a value has been previously set, otherwise the default value.
     */
    double getDouble(String key, double defaultValue);

    /**
     * Retrieves a Set of String values associated with the specified key.
     *
     * @param key          The key whose associated value is to be returned.
     * @param defaultValue The default value to return if this map contains no mapping for the key.
     * @return The Set of String values associated with the key, or the default value if the key has
     * no mapping.
     */
    Set<String> getStringSet(String key, Set<String> defaultValue);

    /**
     * Retrieves a Set of Dimensions objects associated with the specified key.
     *
     * @param key          The key whose associated value is to be returned.
     * @param defaultValue The default value to return if this map contains no mapping for the key.
     * @return A Set of Dimensions objects associated with the key, or the default value if the key
     * does not exist.
     */
    Set<Dimensions> getObjectSet(String key, Set<Dimensions> defaultValue);

    /**
     * Retrieves a list of string values associated with the specified key.
     *
     * @param key          The key whose associated list of strings is to be returned.
     * @param defaultValue The default value to return if this map contains no mapping for the key.
     * @return The list of string values associated with the key, or the default value if the key
     * has no mapping.
     */
    List<String> getStringListOrDefault(String key, List<String> defaultValue);

    /**
     * Retrieves a map of JSONObjects associated with string keys.
     *
     * @param key          The key whose associated map is to be returned.
     * @param defaultValue The default map to return if the key is not found.
     * @return The map of string-keyed JSONObjects associated with the specified key, or the default
     * map if the key is not found.
     */
    Map<String, JSONObject> getJsonMap(String key, Map<String, JSONObject> defaultValue);

    /**
     * Retrieves a set of IntPair objects associated with the given key.
     *
     * @param key          The key associated with the set of IntPair objects.
     * @param defaultValue The default set of IntPair objects to be returned if the key is not found.
     * @return The set of IntPair objects associated with the key, or the default value if the key
     * is not found.
     */
    Set<IntPair> getRecordSet(String key, Set<IntPair> defaultValue);

    /**
     * Applies the given change.
     *
     * @param payload The change to be applied.
     */
    void applyChange(TimestampedPayload payload);
}
