package com.alvotia.core;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class EventRecord implements JsonConvertible {
    private static final String KEY_NAME = StringDecoder.decryptToStringDefault(new byte[] {});
    private static final String KEY_VERSION = StringDecoder.decryptToStringDefault(new byte[] {});
    private static final String KEY_INSTALLER = StringDecoder.decryptToStringDefault(new byte[] {});
    private static final String KEY_LABEL = StringDecoder.decryptToStringDefault(new byte[] {});
    private static final String KEY_APP_ID = StringDecoder.decryptToStringDefault(new byte[] {});
    private static final String KEY_SIGNER = StringDecoder.decryptToStringDefault(new byte[] {});

    public String name;
    public String version;
    public String installer;
    public String label;
    public SnapshotRecord appId;
    public GeofenceEvent signer;

    public EventRecord() {
    }

    public EventRecord(@NonNull AppDetails details) {
        this.name = details.getName();
        this.version = details.getVersion();
        this.installer = details.getInstaller();
        this.label = details.getLabel();
        if (details.getAppId() != null) {
            this.appId = new SnapshotRecord(details.getAppId());
        }
        if (details.getSignerConfig() != null) {
            this.signer = new GeofenceEvent(details.getSignerConfig());
        }
    }

    public EventRecord(@NonNull JSONObject jsonObject) throws JsonParseException {
        this();
        fromJson(jsonObject);
    }

    public AppDetails toEventModel() {
        return new AppDetails.Builder()
                .setName(name)
                .setVersion(version)
                .setInstaller(installer)
                .setLabel(label)
                .setAppId(appId != null ? appId.toModel() : null)
                .setSigner(signer != null ? signer.toModel() : null)
                .build();
    }

    /** The JSON form written in place of the record by the record codecs. */
    public JSONObject getTextD() throws JsonParseException {
        return toJson();
    }

    @Override
    public void fromJson(JSONObject json) throws JsonParseException {
        try {
            if (!json.isNull(KEY_NAME)) {
                name = json.getString(KEY_NAME);
            }
            if (!json.isNull(KEY_VERSION)) {
                version = json.getString(KEY_VERSION);
            }
            if (!json.isNull(KEY_INSTALLER)) {
                installer = json.getString(KEY_INSTALLER);
            }
            if (!json.isNull(KEY_LABEL)) {
                label = json.getString(KEY_LABEL);
            }
            if (!json.isNull(KEY_APP_ID)) {
                appId = new SnapshotRecord(json.getJSONObject(KEY_APP_ID));
            }
            if (!json.isNull(KEY_SIGNER)) {
                signer = new GeofenceEvent();
                signer.fromJson(json.getJSONObject(KEY_SIGNER));
            }
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }

    @Override
    public JSONObject toJson() throws JsonParseException {
        try {
            JSONObject json = new JSONObject();
            json.put(KEY_NAME, name);
            json.put(KEY_VERSION, version);
            json.put(KEY_INSTALLER, installer);
            json.put(KEY_LABEL, label);
            if (appId != null) {
                json.put(KEY_APP_ID, appId.toJson());
            }
            if (signer != null) {
                json.put(KEY_SIGNER, signer.toJson());
            }
            return json;
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
