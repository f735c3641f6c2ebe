/*
 * JSON-convertible holder for two ints taken from an IntRange's lower and upper bounds and turned
 * back into a range with IntRange.of. JsonCodecHelper writes and reads the JSON form.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class PointData implements JsonConvertible {

    public int pointX;
    public int pointY;

    public PointData() {
    }

    public PointData(@NonNull IntRange rule) {
        pointX = rule.getLower();
        pointY = rule.getUpper();
    }

    /**
     * Starts from empty fields and then fills them from the JSON; any JsonParseException reaches
     * the caller.
     */
    public PointData(JSONObject json) throws JsonParseException {
        this();
        fromJson(json);
    }

    public IntRange toModel() {
        return IntRange.of(pointX, pointY);
    }

    @Override
    public void fromJson(JSONObject json) throws JsonParseException {

        JsonCodecHelper.fromJson(this, json);
    }

    @Override
    public JSONObject toJson() throws JsonParseException {

        return JsonCodecHelper.toJson(this);
    }
}
