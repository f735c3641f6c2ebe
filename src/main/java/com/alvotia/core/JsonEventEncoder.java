package com.alvotia.core;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes events and extras as one JSON object by hand, as {"<key1>":[e1, e2], "<key2>": {...}}.
 * The events array is streamed instead of built with JSONObject.
 */
public class JsonEventEncoder implements Transport {
    private static final String TAG = LogTags.tagFor(JsonEventEncoder.class);
    private final Map<String, Serializable> attributes = new HashMap<>();

    /**
     * Lists, maps and sets are converted recursively; any other value is passed through to
     * org.json unchanged.
     */
    private Object toJsonValue(Serializable value) {
        if (value instanceof List<?>) {
            return listToJsonArray((List<Serializable>) value);
        } else if (value instanceof Map) {
            return mapToJsonObject((Map<String, Serializable>) value);
        } else if (value instanceof Set<?>) {
            return setToJsonArray((Set<? extends Serializable>) value);
        }
        return value;
    }

    @Override
    public void putExtras(Map<String, Serializable> extras) {
        attributes.putAll(extras);
    }

    @NonNull
    private List<byte[]> encodeEvents(List<Key> events) {
        // An event whose toJson throws is dropped, so the output can hold fewer entries than the
        // input. A null list gives an empty array.
        List<byte[]> encodedKeys = new ArrayList<>();
        if (events != null) {
            for (Key event : events) {
                try {
                    String jsonString = event.toJson().toString();
                    encodedKeys.add(jsonString.getBytes());
                } catch (Throwable ignored) {
                }
            }
        }
        return encodedKeys;
    }

    public JSONObject mapToJsonObject(Map<String, Serializable> source) {
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, Serializable> entry : source.entrySet()) {
            try {
                // putOpt skips null keys and values, and a value JSONObject rejects is dropped
                // quietly.
                jsonObject.putOpt(entry.getKey(), toJsonValue(entry.getValue()));
            } catch (JSONException ignored) {
            }
        }
        return jsonObject;
    }

    private JSONArray setToJsonArray(Set<? extends Serializable> source) {
        JSONArray jsonArray = new JSONArray();
        for (Serializable item : source) {
            Object jsonValue = toJsonValue(item);
            if (jsonValue != null) {
                jsonArray.put(jsonValue);
            }
        }
        return jsonArray;
    }

    private JSONArray listToJsonArray(List<Serializable> source) {
        JSONArray jsonArray = new JSONArray();
        for (Serializable item : source) {
            Object jsonValue = toJsonValue(item);
            if (jsonValue != null) {
                jsonArray.put(jsonValue);
            }
        }
        return jsonArray;
    }

    @Override
    public EncodedPayload send(List<Key> locationEvents, boolean shouldEncrypt) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        StringBuilder payloadStart = new StringBuilder();
        payloadStart.append("{");
        payloadStart.append("\"");
        payloadStart.append(StorageKeys2.ENCODED_KEY_1);
        payloadStart.append("\"");
        payloadStart.append(":[");
        outputStream.write(payloadStart.toString().getBytes());

        List<byte[]> encodedBatch = encodeEvents(locationEvents);
        int eventCount = encodedBatch.size();
        for (int i = 0; i < eventCount; i++) {
            byte[] eventBytes = encodedBatch.get(i);
            outputStream.write(eventBytes);
            // A separator goes only between entries. For three events that is two ", " writes and
            // no trailing comma, which keeps the JSON valid.
            if (i != eventCount - 1) {
                outputStream.write(", ".getBytes());
            }
        }
        outputStream.write("]".getBytes());
        // The extras key is left out entirely when no extras were set.
        if(!attributes.isEmpty()) {
            StringBuilder extrasStart = new StringBuilder();
            extrasStart.append(", \"");
            extrasStart.append(StorageKeys2.ENCODED_KEY_2);
            extrasStart.append("\": ");
            outputStream.write(extrasStart.toString().getBytes());
            JSONObject json = mapToJsonObject(attributes);
            String attrString = json.toString();
            outputStream.write(attrString.getBytes());
        }
        outputStream.write("}".getBytes());

        byte[] payloadBytes = outputStream.toByteArray();
        int mode = 1;

        try {
            if (shouldEncrypt) {
                payloadBytes = CryptoUtils.encryptAndWrapKey(payloadBytes);
                mode = 2;
            }
            return new EncodedPayload(payloadBytes, mode);
        } catch (Throwable ignored) {
            // If encryption fails, the plain unencrypted bytes are returned with mode 1 instead of
            // throwing.
            return new EncodedPayload(outputStream.toByteArray(), 1);
        }
    }
}
