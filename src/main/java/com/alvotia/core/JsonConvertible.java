/*
 * Contract for serializable objects that write themselves to a JSONObject and fill themselves from
 * one, with both directions failing through JsonParseException.
 */
package com.alvotia.core;

import java.io.Serializable;

import org.json.JSONObject;

public interface JsonConvertible extends Serializable {
    JSONObject toJson() throws JsonParseException;
    void fromJson(JSONObject json) throws JsonParseException;
}
