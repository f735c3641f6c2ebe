package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportJson {

	private static final String labelKey = StringDecoder.decode(new byte[]{});
	private static final String valueKey = StringDecoder.decode(new byte[]{});
	private static final String priorityKey = StringDecoder.decode(new byte[]{});
	private static final String detailKey = StringDecoder.decode(new byte[]{});

	public static JSONObject toJson(ProfileData jp) throws JsonParseException {
		try {
			JSONObject j = new JSONObject();

			j.put(labelKey, jp.label);
			j.put(valueKey, jp.value);
			j.put(priorityKey, jp.priority);
			if (jp.detail != null) {
				j.put(detailKey, jp.detail.toJson());
			}

			return j;
		} catch (JSONException e) {
			throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
		}
	}

	public static void fromJson(ProfileData jp, JSONObject j) throws JsonParseException {
		try {
			if (!j.isNull(labelKey)) {
				jp.label = j.getString(labelKey);
			}
			if (!j.isNull(valueKey)) {
				jp.value = j.getString(valueKey);
			}
			if (!j.isNull(priorityKey)) {
				jp.priority = j.getInt(priorityKey);
			}
			if (!j.isNull(detailKey)) {
				jp.detail = new ProfileRecord2();
				jp.detail.fromJson(j.getJSONObject(detailKey));
			}
		} catch (JSONException e) {
			throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
		}
	}
}
