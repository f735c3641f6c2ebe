/*
 * Converts an EntitySet's entries to and from a JSON array of RecordState objects, stored under
 * one key name that CryptoUtils resolves when the class loads; a JSONException in either direction
 * becomes JsonParseException.
 */
package com.alvotia.core;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RuleSetJson {
    private static final String rulesKey = CryptoUtils.decryptToStringDefault(new byte[]{});

    public static JSONObject toJson(EntitySet entitySet) throws JsonParseException {
        try {
            JSONObject jsonObject = new JSONObject();
            // A null entries set writes no key at all, and null elements are skipped, so the array
            // can be shorter than the set.
            if (entitySet.entries != null) {
                JSONArray arrayRules = new JSONArray();
                for (RecordState rule : entitySet.entries) {
                    if (rule != null) {
                        arrayRules.put(rule.toJson());
                    }
                }
                jsonObject.put(rulesKey, arrayRules);
            }
            return jsonObject;
        } catch (JSONException ex) {
            throw new JsonParseException("Failed to parse json: " + ex.getMessage(), ex);
        }
    }

    public static void fromJson(EntitySet entitySet, JSONObject jsonObject) throws JsonParseException {
        try {
            if (!jsonObject.isNull(rulesKey)) {
                // A present key always replaces the entries with a new set, which stays empty if
                // the value is not an array; elements that are not objects throw, and entries that
                // compare equal collapse into one.
                entitySet.entries = new HashSet<>();
                JSONArray jsonArrayRules = jsonObject.optJSONArray(rulesKey);
                if (jsonArrayRules != null) {
                    for (int i = 0; i < jsonArrayRules.length(); i++) {
                        RecordState rule = new RecordState();
                        rule.fromJson(jsonArrayRules.getJSONObject(i));
                        entitySet.entries.add(rule);
                    }
                }
            }
        } catch (JSONException ex) {
            throw new JsonParseException("Failed to parse json: " + ex.getMessage(), ex);
        }
    }
}
