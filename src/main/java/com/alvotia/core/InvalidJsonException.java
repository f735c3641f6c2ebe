package com.alvotia.core;

import org.json.JSONException;

/**
 * Thrown when a model cannot be written to or read from JSON.
 */
public class InvalidJsonException extends JsonParseException {
    public InvalidJsonException(String message, JSONException cause) {
        super(message, cause);
    }
}
