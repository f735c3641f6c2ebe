/*
 * Value object describing a network condition by numeric type and state, plus an optional name,
 * sub-type, label and list of names, and a timestamp. ofType sets only type and state, ofNamed
 * fixes the type at 2 and adds a name and sub-type, and ofNamedList fixes it at 3 and adds a label
 * and names. sameAs compares every field except the timestamp, while equals and hashCode include
 * it. toMap turns the populated fields into Serializable entries keyed by StorageKeys constants.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetworkState implements Signal {
    /**
     * Instances from the no-argument constructor start with type 1 and state 5, which the private
     * helpers name "NONE" and "UNKNOWN".
     */
    private int type = 1;
    private int state = 5;
    private long timestamp;
    private String name;
    private String label;
    private int subType;
    private List<String> names;

    public static NetworkState ofType(int type, int state) {
        NetworkState networkState = new NetworkState();
        networkState.type = type;
        networkState.state = state;
        return networkState;
    }

    public static NetworkState ofNamed(int state, @Nullable String name, int subType) {
        NetworkState networkState = new NetworkState();
        networkState.type = 2;
        networkState.state = state;
        networkState.name = name;
        networkState.subType = subType;
        return networkState;
    }

    public static NetworkState ofNamedList(int state, @Nullable String label, @Nullable List<String> names) {
        NetworkState networkState = new NetworkState();
        networkState.type = 3;
        networkState.state = state;
        networkState.label = label;
        // The caller's list is stored as given, so later changes to it show up in equals, hashCode
        // and sameAs; toMap copies it into a new ArrayList.
        networkState.names = names;
        return networkState;
    }

    /**
     * Maps 6 to "CONNECTED", 5 to "UNKNOWN" and every other value, including 7, to "DISCONNECTED".
     */
    private String stateName() {
        int i = this.state;
        if (i != 5) {
            if (i == 6) {
                return "CONNECTED";
            }
            return "DISCONNECTED";
        }
        return "UNKNOWN";
    }

    /**
     * Maps 1 to "NONE", 2 to "WIFI", 3 to "MOBILE" and every other value, including 4, to
     * "BLUETOOTH".
     */
    private String typeName() {
        int i = this.type;
        if (i != 1) {
            if (i == 2) {
                return "WIFI";
            }
            if (i == 3) {
                return "MOBILE";
            }
            return "BLUETOOTH";
        }
        return "NONE";
    }

    public int getType() {
        return type;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    // Same as equals, but ignores the timestamp.
    public boolean sameAs(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        NetworkState that = (NetworkState) other;

        if (this.type != that.type) return false;
        if (this.state != that.state) return false;
        if (this.subType != that.subType) return false;
        if (this.name != null ? !this.name.equals(that.name) : that.name != null) return false;
        if (this.names != null ? !this.names.equals(that.names) : that.names != null) return false;
        return this.label != null ? this.label.equals(that.label) : that.label == null;

    }

    @Nullable
    public String getName() {
        return this.name;
    }

    @Nullable
    public List<String> getNames() {
        return this.names;
    }

    @Override
    @SuppressWarnings("SimplifiableIfStatement")
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NetworkState that = (NetworkState) o;

        if (type != that.type) return false;
        if (state != that.state) return false;
        if (subType != that.subType) return false;
        // Unlike sameAs, equals also needs identical timestamps, so two readings of the same
        // network taken at different times are not equal.
        if (timestamp != that.timestamp) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (names != null ? !names.equals(that.names) : that.names != null) return false;
        return label != null ? label.equals(that.label) : that.label == null;
    }

    @Override
    public int hashCode() {
        int result = type;
        result = 31 * result + state;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + subType;
        result = 31 * result + (names != null ? names.hashCode() : 0);
        result = 31 * result + (label != null ? label.hashCode() : 0);
        // Folds the 64-bit timestamp into an int by XORing its two halves, as Long.hashCode does.
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        return result;
    }

    @Nullable
    public String getLabel() {
        return this.label;
    }

    public Map<String, Serializable> toMap() {
        Map<String, Serializable> map = new HashMap<>();

        // Only a positive sub-type is written, so the default 0 and any negative value are left
        // out.
        if (subType > 0) {
            map.put(StorageKeys.keySixth, subType);
        }

        // A name, label or names list that DeviceSupport reports as blank or empty is not put in
        // the map.
        if (!DeviceSupport.isBlank(name)) {
            map.put(StorageKeys.keyThird, name);
        }
        if (!DeviceSupport.isBlank(label)) {
            map.put(StorageKeys.keyFourth, label);
        }
        if (!DeviceSupport.isEmptyCollection(names)) {
            map.put(StorageKeys.keyFifth, new ArrayList<>(names));
        }

        // Types 1 to 4 each put a DeviceKeys value under keyFirst, and any other type writes no
        // type entry.
        switch (type) {
            case 2:
                map.put(StorageKeys.keyFirst, DeviceKeys.KEY_B);
                break;
            case 3:
                map.put(StorageKeys.keyFirst, DeviceKeys.KEY_C);
                break;
            case 1:
                map.put(StorageKeys.keyFirst, DeviceKeys.KEY_A);
                break;
            case 4:
                map.put(StorageKeys.keyFirst, DeviceKeys.KEY_D);
                break;
            default:
                break;
        }

        // Only states 5, 6 and 7 produce a keySecond entry, each mapped to a PrimaryKeys constant;
        // any other state is left out.
        switch (state) {
            case 6:
                map.put(StorageKeys.keySecond, PrimaryKeys.secondaryKey);
                break;
            case 5:
                map.put(StorageKeys.keySecond, PrimaryKeys.primaryKey);
                break;
            case 7:
                map.put(StorageKeys.keySecond, PrimaryKeys.tertiaryKey);
                break;
            default:
                break;
        }

        return map;
    }

    public int getSubType() {
        return subType;
    }

    @Override
    @NonNull
    public String toString() {
        // Returns Object's default class-name-and-hash text, not the field values.
        return super.toString();
    }
}
