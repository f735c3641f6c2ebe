/*
 * Holds the accuracy and coordinates of a network location. The values are copied from a
 * LocationSnapshot or parsed from JSON through ReadingJson, and they can be rebuilt as a
 * LocationSnapshot.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class NetworkLocationData implements JsonConvertible {

    public float accuracy;
    public double latitude;
    public double longitude;

    public NetworkLocationData() {
    }

    public NetworkLocationData(@NonNull LocationSnapshot LocationSnapshot) {
        this.accuracy = LocationSnapshot.getAccuracy();
        this.latitude = LocationSnapshot.getLatitude();
        this.longitude = LocationSnapshot.getLongitude();
    }


    public LocationSnapshot toLocation() {
        // The provider is always "network". Only latitude, longitude and accuracy are carried
        // over, so any other snapshot fields keep the builder's defaults.
        return new LocationSnapshot.Builder().setProvider("network").setLatitude(this.latitude).setLongitude(this.longitude).setAccuracy(this.accuracy).build();
    }


    @Override
    public void fromJson(JSONObject json) throws JsonParseException {
        ReadingJson.fromJson(this, json);
    }


    @Override
    public JSONObject toJson() throws JsonParseException {
        return ReadingJson.toJson(this);
    }

    public LocationSnapshot parseLocation(@NonNull JSONObject json) throws JsonParseException {
        // Overwrites this instance's fields before building the snapshot, so the object keeps the
        // values from the last parse.
        this.fromJson(json);
        return this.toLocation();
    }


}
