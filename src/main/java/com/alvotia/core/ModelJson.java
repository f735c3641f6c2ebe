/*
 * Writes the type and address of a TransactionAddressRecord to a two-key JSON object and reads
 * them back, handing the address to its own toJson and fromJson. Any JSONException is rethrown as
 * a JsonParseException that keeps the cause.
 */
package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts a TransactionAddressRecord to and from json.
 */
public final class ModelJson {

    /**
     * Key for the type string; both keys are resolved once, when the class loads.
     */
    private static final String primaryKey = StringDecoder.decryptToStringDefault(new byte[]{});

    private static final String secondaryKey = StringDecoder.decryptToStringDefault(new byte[]{});

    public static JSONObject toJson(TransactionAddressRecord addressWrapper) throws JsonParseException {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(primaryKey, addressWrapper.type);
            // A null address is left out rather than written as JSON null.
            if (addressWrapper.address != null) {
                jsonObject.put(secondaryKey, addressWrapper.address.toJson());
            }
            return jsonObject;
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static void fromJson(TransactionAddressRecord target, JSONObject jsonObject) throws JsonParseException {
        try {
            // Missing or null keys leave the target's existing values untouched, so only the
            // values present in the JSON are overwritten.
            if (!jsonObject.isNull(primaryKey)) {
                target.type = jsonObject.getString(primaryKey);
            }
            if (!jsonObject.isNull(secondaryKey)) {
                // A fresh AddressWrapper replaces any existing address before it is filled.
                target.address = new AddressWrapper();
                target.address.fromJson(jsonObject.getJSONObject(secondaryKey));
            }
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
