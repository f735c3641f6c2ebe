package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

/** A nested object of a stored record, kept as read and written back unchanged. */
public class NestedInfo implements JsonConvertible {
    private String content;

    public NestedInfo() {
    }

    @Override
    public JSONObject toJson() throws JsonParseException {
        try {
            return content != null ? new JSONObject(content) : new JSONObject();
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }

    @Override
    public void fromJson(JSONObject json) throws JsonParseException {
        content = json.toString();
    }
}
