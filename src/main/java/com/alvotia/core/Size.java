/*
 * Mutable width and height pair that can be built from an Android Rect or from JSON, with the JSON
 * mapping left to PairJsonCodec2.
 */
package com.alvotia.core;

import android.graphics.Rect;

import org.json.JSONObject;

public class Size implements JsonConvertible {

    /**
     * @param rect android.graphics.Rect object.
     * @return com.alvotia.core.Size object.
     */
    public static Size fromRect(Rect rect) {
        // Rect gives int sizes (right minus left, bottom minus top), which are widened to float;
        // an unsorted rect gives negative values.
        return new Size(rect.width(), rect.height());
    }

    public float width;
    public float height;

    public Size() {
    }


    public Size(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public Size(JSONObject jsonObject) throws JsonParseException {
        this();
        fromJson(jsonObject);
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void fromJson(JSONObject jsonObject) throws JsonParseException {
        PairJsonCodec2.fromJson(this, jsonObject);
    }

    @Override
    public JSONObject toJson() throws JsonParseException {
        return PairJsonCodec2.toJson(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Size size = (Size) o;

        // Float.compare makes NaN equal to NaN and keeps 0.0 and -0.0 distinct.
        if (Float.compare(size.width, width) != 0) return false;
        return Float.compare(size.height, height) == 0;

    }

    @Override
    public int hashCode() {
        // Both zeros hash to 0, because -0.0f != +0.0f is false. This stays consistent with
        // equals, which only needs equal objects to share a hash.
        int result = (width != +0.0f ? Float.floatToIntBits(width) : 0);
        result = 31 * result + (height != +0.0f ? Float.floatToIntBits(height) : 0);
        return result;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
