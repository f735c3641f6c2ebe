package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class EntitySet implements JsonConvertible {
    public Set<RecordState> entries;

    public EntitySet() {}

    public EntitySet(@NonNull final ConsentState4 entry) {
        entries = new HashSet<>();

        for(final TrackingInfo record : entry.getConsents()) {
            entries.add(new RecordState(record));
        }
    }

    public EntitySet(JSONObject json) throws JsonParseException {
        this();
        fromJson(json);
    }

    @Override
    public void fromJson(JSONObject json) throws JsonParseException {
       RuleSetJson.fromJson(this, json);
    }

    @Override
    public JSONObject toJson() throws JsonParseException {
        return RuleSetJson.toJson(this);
    }

    public ConsentState4 toModel() {
        final Set<TrackingInfo> records = new HashSet<>();

        for(final RecordState entryState : entries) {
            records.add(entryState.toEventRecord());
        }

        return new ConsentState4(records);
    }
}
