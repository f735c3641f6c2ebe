package com.alvotia.core;

import org.json.JSONObject;

public class ReportRecord implements JsonConvertible {

    public String textA;
    public String textB;
    public String textC;
    public String textD;
    public NestedInfo location;
    public DeviceInfo network;

    public ReportRecord() {
    }

    public ReportRecord(JSONObject jsonObject) throws JsonParseException {
        this();
        fromJson(jsonObject);
    }

    @Override
    public void fromJson(JSONObject jsonObject) throws JsonParseException {
        JsonMapper.fromJson(this, jsonObject);
    }

    @Override
    public JSONObject toJson() throws JsonParseException {
        return JsonMapper.toJson(this);
    }
}
