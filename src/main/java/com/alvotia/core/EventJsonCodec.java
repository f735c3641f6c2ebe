/*
 * Converts an EventPayload to and from a JSONObject. Each of six nested sections is written under
 * its own key only when present, and on reading it is rebuilt into a freshly created section
 * object. Three scalar fields are written on every call. The keys are decoded once when the class
 * loads and shared by both directions, so toJson and fromJson look up the same names. A
 * JSONException from either direction is rethrown as JsonParseException with the original as its
 * cause.
 */
package com.alvotia.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventJsonCodec {
    private static final String firstSectionKey;
    private static final String secondSectionKey;
    private static final String thirdSectionKey;
    private static final String fourthSectionKey;
    private static final String fifthSectionKey;
    private static final String sixthSectionKey;
    private static final String timestampKey;
    private static final String durationKey;
    private static final String versionKey;

    static {
        // All nine keys are decoded once during class initialization; an exception thrown here
        // surfaces as ExceptionInInitializerError and leaves the class unusable.
        firstSectionKey = StringDecoder.decryptToStringDefault(new byte[0]);
        secondSectionKey = StringDecoder.decryptToStringDefault(new byte[0]);
        thirdSectionKey = StringDecoder.decryptToStringDefault(new byte[0]);
        fourthSectionKey = StringDecoder.decryptToStringDefault(new byte[0]);
        fifthSectionKey = StringDecoder.decryptToStringDefault(new byte[0]);
        sixthSectionKey = StringDecoder.decryptToStringDefault(new byte[0]);
        timestampKey = StringDecoder.decryptToStringDefault(new byte[0]);
        durationKey = StringDecoder.decryptToStringDefault(new byte[0]);
        versionKey = StringDecoder.decryptToStringDefault(new byte[0]);
    }

    /**
     * A null eventPayload throws NullPointerException, which is not wrapped in JsonParseException.
     */
    public static JSONObject toJson(EventPayload eventPayload) throws JsonParseException {
        try {
            JSONObject json = new JSONObject();

            if (eventPayload.deviceInfo != null) {
                // Absent sections are left out of the object rather than written as JSON null.
                json.put(firstSectionKey, eventPayload.deviceInfo.toJson());
            }

            if (eventPayload.networkInfo != null) {
                json.put(secondSectionKey, eventPayload.networkInfo.toJson());
            }

            if (eventPayload.sensorInfo != null) {
                json.put(thirdSectionKey, eventPayload.sensorInfo.toJson());
            }

            if (eventPayload.locationInfo != null) {
                json.put(fourthSectionKey, eventPayload.locationInfo.toJson());
            }

            if (eventPayload.appInfo != null) {
                json.put(fifthSectionKey, eventPayload.appInfo.toJson());
            }

            if (eventPayload.batteryInfo != null) {
                json.put(sixthSectionKey, eventPayload.batteryInfo.toJson());
            }

            // The three scalars are always written: createdAt under timestampKey, sentAt under
            // durationKey and eventId under versionKey. With org.json, putting a null eventId
            // removes the key instead of storing null.
            json.put(timestampKey, eventPayload.createdAt);
            json.put(durationKey, eventPayload.sentAt);
            json.put(versionKey, eventPayload.eventId);

            return json;
        } catch (JSONException ex) {
            throw new JsonParseException("Failed to parse json: " + ex.getMessage(), ex);
        }
    }

    /**
     * Fills the given payload in place. isNull is true for both a missing key and an explicit JSON
     * null, so such fields keep whatever value the payload already had.
     */
    public static void fromJson(EventPayload eventPayload, JSONObject payloadJSON) throws JsonParseException {
        try {
            if (!payloadJSON.isNull(firstSectionKey)) {
                // Each present section replaces the payload's field with a new object. If
                // getJSONObject finds a non-object value it throws, and the sections already
                // filled stay set.
                eventPayload.deviceInfo = new EventBatch2();
                eventPayload.deviceInfo.fromJson(payloadJSON.getJSONObject(firstSectionKey));
            }

            if (!payloadJSON.isNull(secondSectionKey)) {
                eventPayload.networkInfo = new LocationReportModel();
                eventPayload.networkInfo.fromJson(payloadJSON.getJSONObject(secondSectionKey));
            }

            if (!payloadJSON.isNull(thirdSectionKey)) {
                eventPayload.sensorInfo = new LocationHistory();
                eventPayload.sensorInfo.fromJson(payloadJSON.getJSONObject(thirdSectionKey));
            }

            if (!payloadJSON.isNull(fourthSectionKey)) {
                eventPayload.locationInfo = new BatchPayload();
                eventPayload.locationInfo.fromJson(payloadJSON.getJSONObject(fourthSectionKey));
            }

            if (!payloadJSON.isNull(fifthSectionKey)) {
                eventPayload.appInfo = new LocationContext();
                eventPayload.appInfo.fromJson(payloadJSON.getJSONObject(fifthSectionKey));
            }

            if (!payloadJSON.isNull(sixthSectionKey)) {
                eventPayload.batteryInfo = new DetectedActivity();
                eventPayload.batteryInfo.fromJson(payloadJSON.getJSONObject(sixthSectionKey));
            }

            if (!payloadJSON.isNull(timestampKey)) {
                eventPayload.createdAt = payloadJSON.getLong(timestampKey);
            }

            if (!payloadJSON.isNull(durationKey)) {
                eventPayload.sentAt = payloadJSON.getLong(durationKey);
            }

            if (!payloadJSON.isNull(versionKey)) {
                eventPayload.eventId = payloadJSON.getString(versionKey);
            }
        } catch (JSONException exIt) {
            throw new JsonParseException("Failed to parse json: " + exIt.getMessage(), exIt);
        }
    }
}
