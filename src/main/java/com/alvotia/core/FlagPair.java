/*
 * Converts a BooleanPair to JSON or to a map, and JSON back to a BooleanPair, by first copying the
 * values into this two-flag holder. The static entry points build a temporary FlagPair, then
 * serialize it through BoolPairJson, build a map from it, or read JSON into it and return a new
 * BooleanPair from its two flags.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FlagPair implements JsonConvertible {

	public boolean enabled;
	public boolean optedIn;

	public FlagPair() { }

	private FlagPair(@NonNull BooleanPair booleanPair) {
        enabled = booleanPair.getFirstFlag();
        optedIn = booleanPair.getFirstFlag();
    }

	private FlagPair(@NonNull JSONObject jsonObject) throws JsonParseException {
        // Calls the no-argument constructor so both flags start false before fromJson fills them
        // from the JSON.
        this();
        fromJson(jsonObject);
    }

	private BooleanPair toModel() {
        return new BooleanPair(enabled, optedIn);
    }

	public static JSONObject toJsonObject(@NonNull BooleanPair booleanPair) throws JsonParseException {
        return new FlagPair(booleanPair).toJson();
    }

	/**
	 * Parse failures surface as JsonParseException from the constructor; a new BooleanPair is
	 * returned on each call.
	 */
	public static BooleanPair fromJson2(JSONObject jsonObject) throws JsonParseException {
        return new FlagPair(jsonObject).toModel();
    }

	private Map<String, Serializable> buildMap() {
        // A new HashMap is built on each call, holding both flags as boxed booleans under the two
        // StringKeys3 constants.
        Map<String, Serializable> booleanPairMap = new HashMap<>();
        booleanPairMap.put(StringKeys3.ACCOUNT_KEY, enabled);
		booleanPairMap.put(StringKeys3.SECRET_KEY, optedIn);

		return booleanPairMap;
    }

	public static Map<String, Serializable> toMap(@NonNull BooleanPair booleanPair) {
        return new FlagPair(booleanPair).buildMap();
    }

    @Override
    public void fromJson(JSONObject jsonObject) throws JsonParseException {
		BoolPairJson.fromJson(this, jsonObject);
	}

	@Override
    public JSONObject toJson() throws JsonParseException {
		return BoolPairJson.toJson(this);
	}
}
