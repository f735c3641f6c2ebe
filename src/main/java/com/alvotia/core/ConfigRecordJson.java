package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts {@link ConfigRecord} instances to and from JSON.
 */
@SuppressWarnings("WeakerAccess") final public class ConfigRecordJson {

	private static final String KEY_FIRST = StringDecoder.decryptToStringDefault(new byte[] {});
	private static final String KEY_SECOND = StringDecoder.decryptToStringDefault(new byte[] {});
	private static final String KEY_THIRD = StringDecoder.decryptToStringDefault(new byte[] {});
	private static final String KEY_FOURTH = StringDecoder.decryptToStringDefault(new byte[] {});

	public static JSONObject toJson(final ConfigRecord config) throws JsonParseException {
		try {
			final JSONObject root = new JSONObject();
			root.put(KEY_FIRST, config.primaryId);
			root.put(KEY_SECOND, config.secondaryId);
			root.put(KEY_THIRD, config.score);
			root.put(KEY_FOURTH, config.level);
			return root;
		} catch (JSONException e) {
			throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
		}
	}

	public static void fromJson(final ConfigRecord config, final JSONObject json)
			throws JsonParseException {
		try {
			if (!json.isNull(KEY_FIRST)) {
				config.primaryId = json.getString(KEY_FIRST);
			}
			if (!json.isNull(KEY_SECOND)) {
				config.secondaryId = json.getString(KEY_SECOND);
			}
			if (!json.isNull(KEY_THIRD)) {
				config.score = json.getInt(KEY_THIRD);
			}
			if (!json.isNull(KEY_FOURTH)) {
				config.level = json.getInt(KEY_FOURTH);
			}
		} catch (JSONException e) {
			throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
		}
	}
}
