/*
 * Mutable two-int form of IntPair used for JSON. The constructors fill x and y from an IntPair or
 * a JSONObject, and PairJsonCodec does the JSON mapping in both directions.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class IntPairJson implements JsonConvertible {
    public int x;
    public int y;

    public IntPairJson() {
    }

    public IntPairJson(@NonNull IntPair entry) {
        this();
        this.x = entry.getFirst();
        this.y = entry.getSecond();
    }

    public IntPairJson(JSONObject json) throws JsonParseException {
        this();
        // A parse failure from fromJson propagates as JsonParseException.
        fromJson(json);
    }

    public IntPair toIntPair() {
        return new IntPair(this.x, this.y);
    }

    @Override
    public void fromJson(JSONObject json) throws JsonParseException {
        PairJsonCodec.fromJson(this, json);
    }

    @Override
    public JSONObject toJson() throws JsonParseException {
        return PairJsonCodec.toJson(this);
    }
}
