package com.alvotia.core;

import android.database.Cursor;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.security.GeneralSecurityException;

import org.json.JSONObject;

public class CursorJsonEncoder extends StateStore {

    public static class Builder extends StateStore.Builder {
        @Override
        public CursorJsonEncoder build() {
            return new CursorJsonEncoder(this);
        }
    }

    private CursorJsonEncoder(Builder builder) {
        super(builder);
    }

    @Override
    public String toJsonString(JSONObject json) throws GeneralSecurityException {
        final String payload = !(json instanceof JSONObject) ?
          json.toString() :
          JSONObjectInstrumentation.toString(json);

        return CryptoUtils.encryptString(payload);
    }

    @Override
    public String readString(int index, Cursor cursor) throws GeneralSecurityException {
        String value = null;

        if (index > -1) value = cursor.getString(index);
        return (value != null) ? CryptoUtils.decryptString(value) : value;
    }

}
