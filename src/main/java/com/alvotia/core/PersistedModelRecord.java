package com.alvotia.core;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stored form of a {@link PersistedModel}: the model's class name and its JSON. The model is rebuilt
 * through the class's no-argument constructor and {@link PersistedModel#fromJson(JSONObject)}.
 */
public class PersistedModelRecord {
    private static final String KEY_CLASS = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_MODEL = StringDecoder.decryptToStringDefault(new byte[]{});

    private final String className;
    private final JSONObject model;

    public PersistedModelRecord(@NonNull JSONObject json) {
        this.className = json.optString(KEY_CLASS, null);
        this.model = json.optJSONObject(KEY_MODEL);
    }

    public PersistedModelRecord(@NonNull PersistedModel model) {
        this.className = model.getClass().getName();
        JSONObject json;
        try {
            json = model.toJson();
        } catch (JsonParseException e) {
            json = null;
        }
        this.model = json;
    }

    public PersistedModel toModel() throws JsonParseException {
        if (className == null || model == null) {
            throw new JsonParseException("Persisted model record is incomplete");
        }
        PersistedModel instance;
        try {
            instance = (PersistedModel) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new JsonParseException("Persisted model class cannot be created: " + className);
        }
        instance.fromJson(model);
        return instance;
    }

    public JSONObject toJson() throws JsonParseException {
        if (className == null || model == null) {
            throw new JsonParseException("Persisted model record is incomplete");
        }
        try {
            JSONObject json = new JSONObject();
            json.put(KEY_CLASS, className);
            json.put(KEY_MODEL, model);
            return json;
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
