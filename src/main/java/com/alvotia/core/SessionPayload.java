/*
 * Holds one session's install, version and time fields, filled from a LocalizationRecord, from
 * JSON through ProfileJsonMapper, or left empty by the no-argument constructor. toMap flattens the
 * fields into a Serializable map keyed by KeyNames, skipping null values and nesting the network
 * data as its own map.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SessionPayload implements JsonConvertible {
    public String installId;
    public String sdkVersion;
    public long timestamp;
    public String appVersion;
    public EventRecord deviceInfo;
    public EventPayload networkInfo;
    public String osVersion;
    public String model;
    /**
     * Boxed so it can be null, in which case toMap leaves its key out, unlike the primitive
     * timestamp.
     */
    public Long firstSeen;
    public String locale;
    public String timezone;
    public Long lastSeen;

    public SessionPayload() {}

    public SessionPayload(@NonNull LocalizationRecord source) {
        installId = source.getCategory();
        sdkVersion = source.getName();
        timestamp = source.getCreatedAt();
        appVersion = source.getLabel();
        deviceInfo = new EventRecord(source.getConfig());
        // Without a ref, networkInfo stays null and toMap then writes no key14 entry.
        if (source.hasRef()) {
            networkInfo = new EventPayload(source.getRef());
        }
        osVersion = source.getSource();
        model = source.getTag();
        firstSeen = source.getElapsed();
        locale = source.getStatus();
        timezone = source.getExtra();
        lastSeen = source.getTimeout();
    }

    public SessionPayload(@NonNull JSONObject jsonSignupPayload) throws JsonParseException {
        // Runs the empty constructor first so that fromJson fills a fresh object.
        this();
        fromJson(jsonSignupPayload);
    }

    public Map<String, Serializable> toMap() {
        Map<String, Serializable> signupDataMap = new HashMap<>();

        // Put unconditionally because a long cannot be null, so an unset timestamp goes in as 0.
        signupDataMap.put(KeyNames.key02, timestamp);
        MapUtils.putIfNotNull(signupDataMap, KeyNames.key20, lastSeen);
        MapUtils.putIfNotNull(signupDataMap, KeyNames.key13, installId);
        MapUtils.putIfNotNull(signupDataMap, KeyNames.key01, sdkVersion);
        MapUtils.putIfNotNull(signupDataMap, KeyNames.key11, appVersion);
        MapUtils.putIfNotNull(signupDataMap, KeyNames.key16, model);
        MapUtils.putIfNotNull(signupDataMap, KeyNames.key15, osVersion);
        MapUtils.putIfNotNull(signupDataMap, KeyNames.key17, firstSeen);
        MapUtils.putIfNotNull(signupDataMap, KeyNames.key18, locale);
        MapUtils.putIfNotNull(signupDataMap, KeyNames.key19, timezone);

        if (networkInfo != null) {
        // Copied into a HashMap because HashMap implements Serializable, which lets the nested map
        // be stored as a value of this map.
        HashMap<String, Serializable> networkInfoMap = new HashMap<>(networkInfo.toMap());
            signupDataMap.put(KeyNames.key14, networkInfoMap);
        }
        return signupDataMap;
    }

    @Override
    public void fromJson(JSONObject json) throws JsonParseException {
        // Parsing is handed to ProfileJsonMapper, which is given this instance to fill.
        ProfileJsonMapper.fromJson(this, json);
    }

    @Override
    public JSONObject toJson() throws JsonParseException {
        return ProfileJsonMapper.toJson(this);
    }
}
