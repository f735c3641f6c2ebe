package com.alvotia.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SnapshotEncoder {

	public static Map<String, Serializable> encodeSnapshot(final StringSetHolder holder) {
		final Map<String, Serializable> map = new HashMap<>();
		map.put(StringConstants7.KEY_SECONDARY, new ArrayList<>(holder.getValues()));
		return map;
	}

}
