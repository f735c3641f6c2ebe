package com.alvotia.core;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class GeofenceEvent implements JsonConvertible {

    public String geofenceId;
    public Long timestampMillis;
    public String transition;
    public String requestId;
    public String accuracy;
    public String dwellTime;

    public GeofenceEvent() {
    }

    public GeofenceEvent(@NonNull GeofenceRequestConfig geofence) {
        geofenceId = geofence.getName();
        timestampMillis = geofence.getExpiration();
        transition = accuracyToString(geofence.getMode());
        requestId = geofence.getTag();
        accuracy = codeToTransition(geofence.getResponsiveness());

        if (geofence.getLimit() != null) {
            dwellTime = DetectedActivity.nameFromType(geofence.getLimit());
        }
    }

    public GeofenceEvent(@NonNull JSONObject json) throws JsonParseException {
        this();
        fromJson(json);
    }

    // Transition codes: 1 = enter, 2 = exit, 4 = dwell.
    private static Integer transitionToCode(String value) {
        if (value == null) return null;

        switch (value) {
            case "enter":
                return 1;
            case "exit":
                return 2;
            case "dwell":
                return 4;
            default:
                return null;
        }
    }

    // Accuracy levels: 1 = "high", -1 = "", anything else = "medium".
    private static String accuracyToString(int accuracy) {
        switch (accuracy) {
            case 1:
                return "high";
            case -1:
                return "";
            default:
                return "medium";
        }
    }

    private static String codeToTransition(Integer transition) {
        if (transition == null) {
            return null;
        }

        switch (transition) {
            case 1:
                return EncodedKeys.ENCODED_KEY_1;
            case 2:
                return EncodedKeys.ENCODED_KEY_2;
            case 4:
                return EncodedKeys.ENCODED_KEY_3;
            default:
                return null;
        }
    }

    private static int accuracyFromString(String value) {
        if (value != null) {
            switch (value) {
                case "high":
                    return 1;
                case "medium":
                    return 0;
                case "":
                    return -1;
            }
        }
        return 0;
    }

    public GeofenceRequestConfig toModel() {
        Integer detectionType = transitionToCode(accuracy);
        return new GeofenceRequestConfig.Builder()
                .setName(geofenceId)
                .setExpiration(timestampMillis)
                .setMode(accuracyFromString(transition))
                .setTag(requestId)
                .setResponsiveness(detectionType)
                .setLimit(dwellTime != null ? Integer.valueOf(DetectedActivity.typeFromName(dwellTime)) : null)
                .build();
    }

    @Override
    public void fromJson(JSONObject jsonObject) throws JsonParseException {
        TrackingDataJsonMapper.fromJson(this, jsonObject);
    }

    @Override
    public JSONObject toJson() throws JsonParseException {
        return TrackingDataJsonMapper.toJson(this);
    }
}
