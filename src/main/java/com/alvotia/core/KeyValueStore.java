/*
 * Declares a named store of booleans, strings and maps of Serializable values, with bulk reads of
 * everything or of chosen names, and removal by name.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.HashMap;

public interface KeyValueStore {

    void putBoolean(String name, boolean value);

    Boolean getBoolean(String name);

    void putString(String name, String value);

    String getString(String name);

    void putMap(String name, HashMap<String, Serializable> value);

    HashMap<String, Serializable> getAll();

    HashMap<String, Serializable> getSubset(@NonNull String... names);

    void remove(String name);
}
