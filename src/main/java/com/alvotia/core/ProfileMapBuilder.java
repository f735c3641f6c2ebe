/*
 * Flattens a ReadingStats into a new map of five entries (average, minimum, maximum, name and
 * retries), each stored under a key from StringConstants8.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ProfileMapBuilder {
	public static Map<String, Serializable> buildProfileMap(ReadingStats rAcc) {
		Map<String, Serializable> profileMap = new HashMap<>();

		profileMap.put(StringConstants8.firstKey, rAcc.getAverage());
		profileMap.put(StringConstants8.secondKey, rAcc.getMinValue());
		profileMap.put(StringConstants8.thirdKey, rAcc.getMaxValue());
		profileMap.put(StringConstants8.fourthKey, rAcc.getName());
		profileMap.put(StringConstants8.fifthKey, rAcc.getRetries());

		return profileMap;
	}
}
