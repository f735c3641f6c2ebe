package com.alvotia.core;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSessionAdapter implements JsonConvertible {
    public long startTime;
    public long lastActive;
    public String sessionId;

    @SuppressWarnings("unused")
    public UserSessionAdapter() {
    }

    private UserSessionAdapter(ScreenSession session) {
        this.sessionId = session.getSessionId();
        this.startTime = session.getStartTime();
        this.lastActive = session.getLastActive();
    }

    private UserSessionAdapter(JSONObject json) throws JsonParseException {
        RecordJsonMapper.fromJson(this, json);
    }

    private ScreenSession toRecord() {
        return new ScreenSession(sessionId, startTime, lastActive);
    }

    public static ScreenSession fromJsonString(String json) throws JsonParseException {
        try {
            JSONObject object = new JSONObject(json);
            return new UserSessionAdapter(object).toRecord();
        } catch (JSONException e) {
            throw new JsonParseException("UserSessionAdapter has failed", e);
        }
    }

    public static String toJsonString(@NonNull ScreenSession session) throws JsonParseException {
        return new UserSessionAdapter(session).toJson().toString();
    }

    @Override
    public void fromJson(JSONObject jsonObject) throws JsonParseException {
        RecordJsonMapper.fromJson(this, jsonObject);
    }

    @Override
    public JSONObject toJson() throws JsonParseException {
        return RecordJsonMapper.toJson(this);
    }
}
