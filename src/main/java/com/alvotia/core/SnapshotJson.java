package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class SnapshotJson {

	private static final String NAME_KEY = CryptoUtils.decryptToStringDefault(new byte[]{});
	private static final String VALUE_KEY = CryptoUtils.decryptToStringDefault(new byte[]{});
	private static final String ATTEMPTS_KEY = CryptoUtils.decryptToStringDefault(new byte[]{});
	private static final String STARTED_AT_KEY = CryptoUtils.decryptToStringDefault(new byte[]{});
	private static final String ENDED_AT_KEY = CryptoUtils.decryptToStringDefault(new byte[]{});
	private static final String SOURCE_KEY = CryptoUtils.decryptToStringDefault(new byte[]{});
	private static final String TARGET_KEY = CryptoUtils.decryptToStringDefault(new byte[]{});
	private static final String RETRIES_KEY = CryptoUtils.decryptToStringDefault(new byte[]{});
	private static final String STATUS_KEY = CryptoUtils.decryptToStringDefault(new byte[]{});
	private static final String ELAPSED_KEY = CryptoUtils.decryptToStringDefault(new byte[]{});
	private static final String ENABLED_KEY = CryptoUtils.decryptToStringDefault(new byte[]{});

	public static JSONObject toJson(final SignalPayload payload) throws JsonParseException {
		try {
			final JSONObject snapshotJson = new JSONObject();
			snapshotJson.put(NAME_KEY, payload.name);
			snapshotJson.put(VALUE_KEY, payload.value);
			snapshotJson.put(ATTEMPTS_KEY, payload.attempts);
			snapshotJson.put(STARTED_AT_KEY, payload.startedAt);
			snapshotJson.put(ENDED_AT_KEY, payload.endedAt);
			snapshotJson.put(SOURCE_KEY, payload.source);
			snapshotJson.put(TARGET_KEY, payload.target);
			snapshotJson.put(RETRIES_KEY, payload.retries);
			snapshotJson.put(STATUS_KEY, payload.status);
			snapshotJson.put(ELAPSED_KEY, payload.elapsed);
			snapshotJson.put(ENABLED_KEY, payload.enabled);
			return snapshotJson;
		} catch (final JSONException e) {
			throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
		}
	}

	public static void fromJson(final SignalPayload payload, final JSONObject snapshotJson) throws JsonParseException {
		try {
			if (!snapshotJson.isNull(NAME_KEY)) {
				payload.name = snapshotJson.getString(NAME_KEY);
			}
			if (!snapshotJson.isNull(VALUE_KEY)) {
				payload.value = snapshotJson.getString(VALUE_KEY);
			}
			if (!snapshotJson.isNull(ATTEMPTS_KEY)) {
				payload.attempts = snapshotJson.getInt(ATTEMPTS_KEY);
			}
			if (!snapshotJson.isNull(STARTED_AT_KEY)) {
				payload.startedAt = snapshotJson.getLong(STARTED_AT_KEY);
			}
			if (!snapshotJson.isNull(ENDED_AT_KEY)) {
				payload.endedAt = snapshotJson.getLong(ENDED_AT_KEY);
			}
			if (!snapshotJson.isNull(SOURCE_KEY)) {
				payload.source = snapshotJson.getString(SOURCE_KEY);
			}
			if (!snapshotJson.isNull(TARGET_KEY)) {
				payload.target = snapshotJson.getString(TARGET_KEY);
			}
			if (!snapshotJson.isNull(RETRIES_KEY)) {
				payload.retries = snapshotJson.getInt(RETRIES_KEY);
			}
			if (!snapshotJson.isNull(STATUS_KEY)) {
				payload.status = snapshotJson.getInt(STATUS_KEY);
			}
			if (!snapshotJson.isNull(ELAPSED_KEY)) {
				payload.elapsed = snapshotJson.getLong(ELAPSED_KEY);
			}
			if (!snapshotJson.isNull(ENABLED_KEY)) {
				payload.enabled = snapshotJson.getBoolean(ENABLED_KEY);
			}
		} catch (final JSONException e) {
			throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
		}
	}
}
