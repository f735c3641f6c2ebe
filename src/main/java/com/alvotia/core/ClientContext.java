package com.alvotia.core;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * Reads the error a service puts in a JSON response body ({code, message, detail}, the fields of
 * ErrorInfo) and turns it into the exception the request fails with.
 */
public class ClientContext {

    public ClientContext() {
    }

    /**
     * @return the service's error, or null when the body carries no error message (the caller then
     * builds the error from the status code and body text)
     */
    @Nullable
    public AlvotiaException parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        String message = json.optString(ErrorInfoKeys.MESSAGE, null);
        if (DeviceSupport.isBlank(message)) {
            return null;
        }
        StringBuilder description = new StringBuilder();
        if (json.has(ErrorInfoKeys.CODE)) {
            description.append(json.optInt(ErrorInfoKeys.CODE)).append(' ');
        }
        description.append(message);
        String detail = json.optString(ErrorInfoKeys.DETAIL, null);
        if (!DeviceSupport.isBlank(detail)) {
            description.append(": ").append(detail);
        }
        return new UrlException(description.toString());
    }
}
