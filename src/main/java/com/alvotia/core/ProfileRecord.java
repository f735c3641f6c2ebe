/*
 * Mutable record of one profile's consent flags, tags, timestamp and entries, converted between a
 * DeviceRecord, a flat map and JSON. The DeviceRecord constructor reads the record and its
 * ConsentState4 details, and toPayload builds a DeviceRecord back. toMap flattens the fields into
 * Serializable values, and the JSON work is handed to ProfileJsonCodec. Every field is public and
 * may be null.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class ProfileRecord implements JsonConvertible {
    public Boolean enabled;

    public String label;

    public Long updatedAt;

    public String source;

    public Set<String> tags;

    public Set<RecordState> entries;

    public Boolean locked;

    public Boolean verified;

    public Boolean active;

    public ProfileRecord() {
        super();
    }

    /**
     * enabled takes the record's verified value and verified takes its enabled value. toPayload
     * writes them back with the same crossing, so a round trip keeps each flag where it was.
     * locked comes from getActive.
     */
    public ProfileRecord(DeviceRecord deviceRecord) {
        this.label = deviceRecord.getName();
        this.enabled = deviceRecord.getVerified();
        this.verified = deviceRecord.getEnabled();
        this.locked = deviceRecord.getActive();
        ConsentState4 consentState4 = deviceRecord.getDetails();
        // Without details, the fields active, tags, updatedAt, source and entries stay null.
        if (consentState4 != null) {
            this.active = consentState4.getAggregateConsent();
            this.tags = consentState4.getGivenTypes();
            this.updatedAt = consentState4.getLatestTimestamp();
            this.source = consentState4.getLatestConsentType();
            entries = new HashSet<>();
            for (TrackingInfo trackingInfo : consentState4.getConsents()) {
                entries.add(new RecordState(trackingInfo));
            }
        }
    }


    public ProfileRecord(JSONObject obj) throws JsonParseException {
        this();
        this.fromJson(obj);
    }

    /**
     * Only fields that are not null become keys, so a fresh record yields an empty map. tags is
     * copied into a new HashSet and each entry becomes its own map, so the result shares no set
     * with this record.
     */
    public Map<String, Serializable> toMap() {
        Map<String, Serializable> hash = new HashMap<>();

        MapUtils.putIfNotNull(hash, ConsentTags.TAG_CONSENT_NAME, label);
        MapUtils.putIfNotNull(hash, ConsentTags.TAG_CONSENT_PRIMARY, enabled);
        MapUtils.putIfNotNull(hash, ConsentTags.TAG_CONSENT_SECONDARY, active);
        MapUtils.putIfNotNull(hash, ConsentTags.TAG_CONSENT_VERIFIED, verified);
        MapUtils.putIfNotNull(hash, ConsentTags.TAG_CONSENT_ACTIVE, locked);
        MapUtils.putIfNotNull(hash, ConsentTags.TAG_CONSENT_TIMESTAMP, updatedAt);
        MapUtils.putIfNotNull(hash, ConsentTags.TAG_CONSENT_LAST_RECORD_TYPE, source);

        if (tags != null) {
            hash.put(ConsentTags.TAG_CONSENT_TYPES, new HashSet<>(tags));
        }

        if (entries != null) {
            HashSet<Map<String, Serializable>> recordsHash = new HashSet<>();

            for (RecordState rs : entries) {
                recordsHash.add(rs.toMap());
            }

            hash.put(ConsentTags.TAG_CONSENT_RECORDS, recordsHash);
        }

        return hash;
    }

    @Override
    public void fromJson(JSONObject json) throws JsonParseException {
        ProfileJsonCodec.fromJson(this, json);
    }

    @Override
    public JSONObject toJson() throws JsonParseException {
        return ProfileJsonCodec.toJson(this);
    }

    /**
     * Passes label, enabled, verified and locked to the builder, plus the entries as details;
     * active, tags, updatedAt and source are not set. Null entries leave the details null, while
     * an empty set still yields a ConsentState4.
     */
    public DeviceRecord toPayload() {
        Set<TrackingInfo> details = null;
        if (entries != null) {
            details = new HashSet<>();
            for (RecordState state : entries) {
                details.add(state.toEventRecord());
            }
        }
        ConsentState4 consentState4 = null;
        if (details != null) {
            consentState4 = new ConsentState4(details);
        }
        return new DeviceRecord.Builder()
                .setName(label)
                .setVerified(enabled)
                .setDetails(consentState4)
                .setEnabled(verified)
                .setActive(locked)
                .build();
    }
}
