package com.alvotia.core;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class JsonSettings implements JsonConvertible
{
    public int primaryValue;
    public int secondaryValue;
    
    public JsonSettings() {}
    
    public JsonSettings(@NonNull final Dimensions dimensions) {
        primaryValue = dimensions.getWidth();
        secondaryValue = dimensions.getHeight();
    }
    
    public JsonSettings(@NonNull final JSONObject jsonObject) throws JsonParseException {
        this();
        this.fromJson(jsonObject);
    }
    
    public Dimensions toSettings() {
        return new Dimensions(primaryValue, secondaryValue);
    }
    
    @Override
    public void fromJson(final JSONObject jsonObject) throws JsonParseException {
        PairJsonMapper.fromJson(this, jsonObject);
    }
    
    @Override
    public JSONObject toJson() throws JsonParseException {
        return PairJsonMapper.toJson(this);
    }
}
