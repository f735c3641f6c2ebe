/*
 * Converts a LocationInfo model to and from a record of public fields that JsonCodec2 reads and
 * writes as JSON. The address is held as the name returned by LocationContext.contextNameFor and
 * turned back into a code with contextCode in toModel. Each nested part (stats, sensors,
 * measurement, signal) has its own record type and stays null when the model lacks it, in which
 * case toModel passes null to the builder.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class SnapshotRecord implements JsonConvertible {
    public String id;
    public double latitude;
    public String address;
    public StatsRecord location;
    public LocationData2 sensors;
    public MeasurementRecord network;
    public JsonRecord wifi;

    public SnapshotRecord() {}

    /**
     * id and latitude are copied as they are; the four optional parts are wrapped only when the
     * model supplies them.
     */
    public SnapshotRecord(@NonNull LocationInfo info) {
        this.id = info.getId();
        this.latitude = info.getLatitude();
        this.address = LocationContext.contextNameFor(info.getAddress());

        Stats stats = info.getStats();

        if (stats != null) {
            this.location = new StatsRecord(stats);
        }

        SensorValues sensors = info.getSensors();

        if (sensors != null) {
            this.sensors = new LocationData2(sensors);
        }

        Measurement measurement = info.getMeasurement();

        if (measurement != null) {
            this.network = new MeasurementRecord(measurement);
        }

        SignalReading signal = info.getSignal();

        if (signal != null) {
            this.wifi = new JsonRecord(signal);
        }
    }

    /**
     * Runs the no-argument constructor, then fills every field from JSON; a JsonParseException
     * propagates to the caller.
     */
    public SnapshotRecord(@NonNull JSONObject json) throws JsonParseException {
        this();

        fromJson(json);
    }

    public LocationInfo toModel() {
        Stats stats = null;

        if (this.location != null) {
            stats = this.location.toModel();
        }

        SensorValues sensors = null;

        if (this.sensors != null) {
            sensors = this.sensors.toSnapshot();
        }

        Measurement measurement = null;

        if (this.network != null) {
            measurement = this.network.build();
        }

        SignalReading signal = null;

        if (this.wifi != null) {
            signal = this.wifi.toMeasurement();
        }

        return (new LocationInfo.Builder()).setId(this.id).setLatitude(this.latitude).setAddress(LocationContext.contextCode(this.address)).setStats(stats).setSensors(sensors).setMeasurement(measurement).setSignal(signal).build();
    }

    @Override
    public void fromJson(JSONObject p1) throws JsonParseException {
        JsonCodec2.fillFromJson(this, p1);
    }

    @Override
    public JSONObject toJson() throws JsonParseException {
        return JsonCodec2.toJson(this);
    }
}
