/*
 * Moves ConfigSnapshot data between three shapes: this mutable object with public fields, JSON,
 * and maps of Serializable values. The constructor taking a ConfigSnapshot copies its nine getters
 * into fields with different names, such as clientId into sessionKey, sessionToken into userId and
 * endpoint into screenName. toRecord sends them back through ConfigSnapshot.Builder in the same
 * pairing. JSON work is handed to JsonCodec5, and the static helpers build maps straight from
 * ConfigSnapshot under two key sets from LookupKeys2.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SessionSnapshot implements JsonConvertible {
    public String sessionKey;
    public String userId;
    public String screenName;
    /**
     * Boxed types let each value be absent. toRecord passes whatever is stored here, null
     * included, to the builder setters.
     */
    public Integer count;
    public Long startTime;
    public String title;
    public Boolean active;
    public List<String> tags;
    public Long endTime;

    public SessionSnapshot() {
    }

    public SessionSnapshot(ConfigSnapshot data) {
        sessionKey = data.getClientId();
        userId = data.getSessionToken();
        screenName = data.getEndpoint();
        count = data.getRetryCount();
        startTime = data.getTimeoutMillis();
        title = data.getRegion();
        active = data.getEnabled();
        tags = data.getTags();
        endTime = data.getCreatedAt();
    }

    /**
     * Starts from the empty constructor, then fills the fields from the JSON through fromJson. A
     * parse failure propagates as JsonParseException.
     */
    public SessionSnapshot(JSONObject jSnapshot) throws JsonParseException {
        this();
        fromJson(jSnapshot);
    }

    /**
     * A null list yields null rather than an empty list, and an empty list yields an empty one. A
     * null element becomes an empty map at its position.
     */
    public static ArrayList<Map<String, Serializable>> toSessionMaps(List<ConfigSnapshot> snapshots){
        if (snapshots != null) {
            ArrayList<Map<String, Serializable>> snapshotsList = new ArrayList<>();
            for (ConfigSnapshot snapshot : snapshots) {
                snapshotsList.add(toSessionMap(snapshot));
            }

            return snapshotsList;
        } else {
            return null;
        }
    }

    /**
     * A null snapshot yields an empty map, not null.
     */
    public static Map<String, Serializable> toSessionMap(ConfigSnapshot snapshot) {
        Map<String, Serializable> snapshotMap = new HashMap<>();
        if (snapshot != null) {
            MapUtils.putIfNotNull(snapshotMap, LookupKeys2.CLIENT_ID, snapshot.getClientId());
            MapUtils.putIfNotNull(snapshotMap, LookupKeys2.SESSION_TOKEN, snapshot.getSessionToken());
            MapUtils.putIfNotNull(snapshotMap, LookupKeys2.ENDPOINT, snapshot.getEndpoint());
            MapUtils.putIfNotNull(snapshotMap, LookupKeys2.RETRY_COUNT, snapshot.getRetryCount());
            MapUtils.putIfNotNull(snapshotMap, LookupKeys2.TIMEOUT_MILLIS, snapshot.getTimeoutMillis());
            MapUtils.putIfNotNull(snapshotMap, LookupKeys2.REGION, snapshot.getRegion());
            MapUtils.putIfNotNull(snapshotMap, LookupKeys2.ENABLED, snapshot.getEnabled());
            // The tags are copied into an ArrayList because map values must be Serializable and
            // List itself is not. getTags must not return null, since this constructor throws
            // NullPointerException on a null collection.
            ArrayList<String> tagsList = new ArrayList<>(snapshot.getTags());
            MapUtils.putIfNotNull(snapshotMap, LookupKeys2.TAGS, tagsList);
            MapUtils.putIfNotNull(snapshotMap, LookupKeys2.CREATED_AT, snapshot.getCreatedAt());
        }
        return snapshotMap;
    }

    /**
     * Same traversal as toSessionMaps, but each entry uses the SNAPSHOT_ key set from
     * toSnapshotMap.
     */
    public static ArrayList<Map<String, Serializable>> toSnapshotMaps(List<ConfigSnapshot> snapshots){
        if (snapshots != null) {
            ArrayList<Map<String, Serializable>> snapshotsList = new ArrayList<>();
            for (ConfigSnapshot snapshot : snapshots) {
                snapshotsList.add(toSnapshotMap(snapshot));
            }

            return snapshotsList;
        } else {
            return null;
        }
    }

    public static Map<String, Serializable> toSnapshotMap(ConfigSnapshot snapshot) {
        Map<String, Serializable> snapshotMap = new HashMap<>();
        if (snapshot != null) {
            MapUtils.putIfNotNull(snapshotMap, LookupKeys2.SNAPSHOT_CLIENT_ID, snapshot.getClientId());
            MapUtils.putIfNotNull(snapshotMap, LookupKeys2.SNAPSHOT_SESSION_TOKEN, snapshot.getSessionToken());
            MapUtils.putIfNotNull(snapshotMap, LookupKeys2.SNAPSHOT_ENDPOINT, snapshot.getEndpoint());
            MapUtils.putIfNotNull(snapshotMap, LookupKeys2.SNAPSHOT_RETRY_COUNT, snapshot.getRetryCount());
            MapUtils.putIfNotNull(snapshotMap, LookupKeys2.SNAPSHOT_TIMEOUT_MILLIS, snapshot.getTimeoutMillis());
            MapUtils.putIfNotNull(snapshotMap, LookupKeys2.SNAPSHOT_REGION, snapshot.getRegion());
            MapUtils.putIfNotNull(snapshotMap, LookupKeys2.SNAPSHOT_ENABLED, snapshot.getEnabled());
            ArrayList<String> tagsList = new ArrayList<>(snapshot.getTags());
            MapUtils.putIfNotNull(snapshotMap, LookupKeys2.SNAPSHOT_TAGS, tagsList);
            MapUtils.putIfNotNull(snapshotMap, LookupKeys2.SNAPSHOT_CREATED_AT, snapshot.getCreatedAt());
        }
        return snapshotMap;
    }

    /**
     * Reverses the ConfigSnapshot constructor: each field goes back to the getter it came from,
     * for example userId to setSessionToken and endTime to setCreatedAt.
     */
    public ConfigSnapshot toRecord() {
        return new ConfigSnapshot.Builder()
                .setClientId(sessionKey)
                .setSessionToken(userId)
                .setEndpoint(screenName)
                .setRetryCount(count)
                .setTimeoutMillis(startTime)
                .setRegion(title)
                .setEnabled(active)
                .setTags(tags)
                .setCreatedAt(endTime)
                .build();
    }

    @Override
    public void fromJson(JSONObject json) throws JsonParseException {
        JsonCodec5.fillFromJson(this, json);
    }

    @Override
    public JSONObject toJson() throws JsonParseException {
        return JsonCodec5.toJson(this);
    }
}
