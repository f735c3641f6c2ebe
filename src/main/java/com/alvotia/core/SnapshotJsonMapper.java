package com.alvotia.core;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SnapshotJsonMapper {
    private static final String KEY_PRIMARY = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_SECONDARY = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_TERTIARY = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_QUATERNARY = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_LOCATION = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_LIST = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String KEY_MAP = StringDecoder.decryptToStringDefault(new byte[]{});

    public static JSONObject toJson(final ProfileRecord2 addressRecentCollected) throws JsonParseException {
        try {
            final JSONObject json = new JSONObject();

            json.put(KEY_PRIMARY, addressRecentCollected.id);
            json.put(KEY_SECONDARY, addressRecentCollected.name);
            json.put(KEY_TERTIARY, addressRecentCollected.email);
            json.put(KEY_QUATERNARY, addressRecentCollected.phone);

            if (addressRecentCollected.address != null) {
                json.put(KEY_LOCATION, addressRecentCollected.address.toJson());
            }

            if (addressRecentCollected.transactionAddresses != null) {
                final JSONArray jsonTransactionAddresses = new JSONArray();

                for (final TransactionAddressRecord txAddress : addressRecentCollected.transactionAddresses) {
                    if (txAddress != null) {
                        jsonTransactionAddresses.put(txAddress.toJson());
                    }
                }
                json.put(KEY_LIST, jsonTransactionAddresses);
            }

            if (addressRecentCollected.attributes != null) {
                final JSONObject attributes = new JSONObject();

                for (final Map.Entry<String, String> entry : addressRecentCollected.attributes.entrySet()) {
                    if (entry.getValue() != null) {
                        attributes.put(entry.getKey(), entry.getValue());
                    }
                }
                json.put(KEY_MAP, attributes);
            }
            return json;
        } catch (final JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static void fromJson(final ProfileRecord2 addressRecentCollected, final JSONObject json) throws JsonParseException {
        try {
            if (!json.isNull(KEY_PRIMARY)) {
                addressRecentCollected.id = json.getString(KEY_PRIMARY);
            }

            if (!json.isNull(KEY_SECONDARY)) {
                addressRecentCollected.name = json.getString(KEY_SECONDARY);
            }

            if (!json.isNull(KEY_TERTIARY)) {
                addressRecentCollected.email = json.getString(KEY_TERTIARY);
            }

            if (!json.isNull(KEY_QUATERNARY)) {
                addressRecentCollected.phone = json.getString(KEY_QUATERNARY);
            }

            if (!json.isNull(KEY_LOCATION)) {
                addressRecentCollected.address = new AddressWrapper();
                addressRecentCollected.address.fromJson(json.getJSONObject(KEY_LOCATION));
            }
            if (!json.isNull(KEY_LIST)) {
                addressRecentCollected.transactionAddresses = new HashSet<>();
                final JSONArray jsonTransactionAddresses = json.optJSONArray(KEY_LIST);
                if (jsonTransactionAddresses != null) {
                    for (int i = 0; i < jsonTransactionAddresses.length(); i++) {
                        final TransactionAddressRecord transactionAddressRecord = new TransactionAddressRecord();
                        transactionAddressRecord.fromJson(jsonTransactionAddresses.getJSONObject(i));
                        addressRecentCollected.transactionAddresses.add(transactionAddressRecord);
                    }
                }
            }
            if (!json.isNull(KEY_MAP)) {
                addressRecentCollected.attributes = new HashMap<>();
                final JSONObject jsonAttributes = json.optJSONObject(KEY_MAP);
                if (jsonAttributes != null) {
                    for (final Iterator<String> it = jsonAttributes.keys(); it.hasNext(); ) {
                        final String key = it.next();
                        addressRecentCollected.attributes.put(key, jsonAttributes.getString(key));
                    }
                }
            }
        } catch (final JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
