package com.alvotia.core;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * Serializable form of {@link Stats} (the version 0 reading of a location risk summary); its JSON
 * mapping is {@link RiskScoreJson}.
 */
public class StatsRecord implements JsonConvertible {
    public Boolean flag;
    public double score;
    public Double weight;

    public StatsRecord() {
    }

    public StatsRecord(@NonNull Stats stats) {
        this.flag = stats.getFlag();
        this.score = stats.getScore();
        this.weight = stats.getBoxedScore();
    }

    public StatsRecord(@NonNull JSONObject json) throws JsonParseException {
        this();
        fromJson(json);
    }

    public Stats toModel() {
        return new Stats.StatsBuilder()
                .setScore(this.score)
                .setFlag(this.flag)
                .setBoxedScore(this.weight)
                .build();
    }

    @Override
    public void fromJson(JSONObject json) throws JsonParseException {
        RiskScoreJson.fromJson(this, json);
    }

    @Override
    public JSONObject toJson() throws JsonParseException {
        return RiskScoreJson.toJson(this);
    }
}
