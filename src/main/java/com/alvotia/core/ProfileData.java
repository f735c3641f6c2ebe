/*
 * Mutable, JSON-convertible mirror of a ResponseMeta. One constructor copies the label, code,
 * message and optional detail, and toRequest builds a ResponseMeta back from them. toMap writes
 * the non-null fields into a Serializable map, and ReportJson handles the JSON encoding.
 */
package com.alvotia.core;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ProfileData implements JsonConvertible {

    @Nullable
    public String label;
    @Nullable
    public Integer priority;
    @Nullable
    public String value;
    @Nullable
    public ProfileRecord2 detail;

    public ProfileData() {
    }

    public ProfileData(ResponseMeta rule) {

        label = rule.getLabel();
        priority = rule.getCode();
        value = rule.getMessage();
        ProfileRecord2 p = null;
        // The detail is wrapped in a ProfileRecord2 only when present, so a ResponseMeta without a
        // detail leaves detail null.
        if (rule.getDetail() != null) {
            p = new ProfileRecord2(rule.getDetail());
        }
        detail = p;
    }

    public ProfileData(JSONObject json) throws JsonParseException {
        this();
        fromJson(json);
    }

    public Map<String, Serializable> toMap() {
        Map<String, Serializable> resultMap = new HashMap<>();
        MapUtils.putIfNotNull(resultMap, StringConstants6.quinaryKey, label);
        MapUtils.putIfNotNull(resultMap, StringConstants6.septenaryKey, priority);
        MapUtils.putIfNotNull(resultMap, StringConstants6.quaternaryKey, value);

        if (detail != null) {
            // The cast succeeds only if ProfileRecord2.toMap returns a map class that implements
            // Serializable; otherwise it throws ClassCastException.
            MapUtils.putIfNotNull(resultMap, StringConstants6.octonaryKey, (Serializable) detail.toMap());
        }

        return resultMap;
    }

    @Override
    public void fromJson(JSONObject json) throws JsonParseException {

        ReportJson.fromJson(this, json);
    }

    @Override
    public JSONObject toJson() throws JsonParseException {

        return ReportJson.toJson(this);
    }

    public ResponseMeta toRequest() {

        ResponseMeta.Builder builder = new ResponseMeta.Builder().setLabel(label).setCode(priority).setMessage(value);

        ProfileRecord2 d = detail;
        if (d != null) {
            // The detail is set only when present, and the builder's default is kept otherwise.
            builder = builder.setDetail(d.toModel());
        }
        return builder.build();
    }
}
