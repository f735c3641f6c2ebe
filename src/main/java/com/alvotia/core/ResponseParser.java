package com.alvotia.core;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public interface ResponseParser<T> {
    public static final ResponseParser<JSONObject> PARSER = new ResponseParser<JSONObject>() {
        @Override
        public JSONObject parse(byte[] bArr) throws UnsupportedEncodingException, JSONException {
            return JsonUtils.fromBytes(bArr);
        }
    };

    T parse(byte[] bArr) throws UnsupportedEncodingException, JSONException;
}
