/*
 * Turns a profile map into a Key request that carries the timestamp, the map as a JSON payload,
 * and the endpoint path. The three-argument form sets the attempt limit to Integer.MAX_VALUE, the
 * largest limit an int can express.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONObject;

public class SessionRequestFactory {
	public Key buildRequest(Long timestamp, Map<String, Serializable> profileMap, String path) {
		return buildRequest(timestamp, profileMap, path, Integer.MAX_VALUE);
	}

	public Key buildRequest(Long timestamp, Map<String, Serializable> profileMap, String path,
			int maxRetries) {
		JSONObject profileJson = JsonUtils.toJsonObject(profileMap);

		return new Key.Builder()
			.setTimestamp(timestamp)
			.setPayloadJson(profileJson)
			.setEndpoint(path)
			.setMaxAttempts(maxRetries)
			.build();
	}
}
