/*
 * Writes the three booleans of a SignalFlags into a JSONObject and reads them back, rethrowing any
 * JSONException as JsonParseException that keeps the original as its cause.
 */
package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class SignalFlagsJsonCodec {

	/**
	 * The key names are decrypted once at class initialization and shared by both directions.
	 */
	private static final String KEY_FIRST = CryptoUtils.decryptToStringDefault(new byte[]{});
	private static final String KEY_SECOND = CryptoUtils.decryptToStringDefault(new byte[]{});
	private static final String KEY_THIRD = CryptoUtils.decryptToStringDefault(new byte[]{});

	public static JSONObject toJson(SignalFlags signalFlags) throws JsonParseException {
		try {
			JSONObject json = new JSONObject();

			json.put(KEY_FIRST, signalFlags.enabled);
			json.put(KEY_SECOND, signalFlags.active);
			json.put(KEY_THIRD, signalFlags.verified);

			return json;
		} catch (JSONException e) {
			throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
		}
	}

	public static void fromJson(SignalFlags signalFlags, JSONObject json) throws JsonParseException {
		try {
			// A missing or JSON-null key leaves the current field unchanged; a value getBoolean
			// cannot read as a boolean throws JSONException, which is rethrown.
			if (!json.isNull(KEY_FIRST)) {
				signalFlags.enabled = json.getBoolean(KEY_FIRST);
			}

			if (!json.isNull(KEY_SECOND)) {
				signalFlags.active = json.getBoolean(KEY_SECOND);
			}

			if (!json.isNull(KEY_THIRD)) {
				signalFlags.verified = json.getBoolean(KEY_THIRD);
			}
		} catch (JSONException e) {
			throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
		}
	}

}
