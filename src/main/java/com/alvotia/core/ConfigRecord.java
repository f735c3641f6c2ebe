package com.alvotia.core;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class ConfigRecord implements JsonConvertible {

    public String primaryId;
    public String secondaryId;
    public int score;
    public int level;

    public ConfigRecord() { }

    public ConfigRecord(@NonNull CacheKey2 config) {
        LocationKey target = config.getTarget();

        if (target != null) {
            this.primaryId = target.getName();
            this.secondaryId = target.getVersion();
        }

        this.score = config.getCount();
        this.level = config.getLimit();
    }

    public ConfigRecord(@NonNull JSONObject jsonObject) throws JsonParseException {
        this();
        fromJson(jsonObject);
    }

    public CacheKey2 toConfig() {
        return new CacheKey2
                .Builder()
                .setTarget(new LocationKey(primaryId,
                                           secondaryId))
                .setLimit(level)
                .setCount(score)
                .build();
    }

    @Override
    public void fromJson(JSONObject jsonObject) throws JsonParseException {
        ConfigRecordJson.fromJson(this, jsonObject);
    }

    @Override
    public JSONObject toJson() throws JsonParseException {
        return ConfigRecordJson.toJson(this);
    }
}
