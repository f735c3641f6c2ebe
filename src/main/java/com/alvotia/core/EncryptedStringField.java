/*
 * An EventStore variant that works through CryptoUtils. It encrypts the JSON text of the values
 * when writing and decrypts string columns when reading.
 */
package com.alvotia.core;

import android.database.Cursor;

import java.security.GeneralSecurityException;

import org.json.JSONObject;

public class EncryptedStringField extends EventStore {

    private EncryptedStringField(Builder builder) {
        super(builder);
    }

    @Override
    public String getStringColumn(int index, Cursor cursor) throws GeneralSecurityException {
        // A negative index, such as -1 for a missing column, gives null without reading the
        // cursor. A null stored value also gives null.
        String columnValue = index > -1 ? cursor.getString(index) : null;
        return columnValue != null? CryptoUtils.decryptString(columnValue) : null;
    }

    @Override
    public String serializeValues(JSONObject values) throws GeneralSecurityException {
        return CryptoUtils.encryptString(values.toString());
    }

    public static class Builder extends EventStore.EventStoreBuilder {

        @Override
        public EncryptedStringField build() {
            return new EncryptedStringField(this);
        }
    }
}
