package com.alvotia.core;

import java.io.Serializable;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class TrackingRecord implements JsonConvertible {
    public int version;
    public String deviceToken;
    public boolean featureA;
    public boolean featureB;
    public boolean featureC;
    public boolean featureD;
    public boolean featureE;
    public boolean featureF;
    public boolean featureG;
    public boolean featureH;
    public boolean featureI;
    public Set<String> tags;
    public Long createdAt;
    public int attemptCount;
    public Integer scoreA;
    public Integer scoreB;
    public Integer scoreC;
    public String region;
    public String sessionLabel;
    public String notes;

    public TrackingRecord() {
    }

    public TrackingRecord(JSONObject jsonObject) throws JsonParseException {
        this();
        fromJson(jsonObject);
    }

    public TrackingRecord(CompositeKey config) {
        this.version = config.getIndex();
        ScanSettings3 coordinate = config.getCoordinate();
        this.deviceToken = coordinate.getTokenValue();
        this.featureA = coordinate.isLocationEnabled();
        this.featureB = coordinate.isWifiEnabled();
        this.featureC = coordinate.isBluetoothEnabled();
        this.featureD = coordinate.isCellularEnabled();
        this.featureE = coordinate.isBackgroundEnabled();
        this.featureF = coordinate.isDebugEnabled();
        this.featureG = coordinate.isSensorsEnabled();
        this.featureH = coordinate.isRetryEnabled();
        this.featureI = coordinate.isCacheEnabled();
        this.tags = coordinate.getEventTypes();
        this.attemptCount = coordinate.getMaxRetries();
        this.sessionLabel = coordinate.getEndpointUrl();
        this.scoreA = coordinate.getBatchSize();
        this.scoreB = coordinate.getTimeoutSeconds();
        this.scoreC = coordinate.getPriority();
        this.createdAt = coordinate.getIntervalMillis();
        this.region = coordinate.getClientId();
        this.notes = coordinate.getRegion();
    }

    // Packs each flag into its own two-bit slot.
    public static long packBits(ScanSettings3 scanConfig) {
        long packed = 0;
        packed |= toBitValue(scanConfig.isLocationEnabled());
        packed |= (toBitValue(scanConfig.isWifiEnabled()) << 2);
        packed |= (toBitValue(scanConfig.isBluetoothEnabled()) << 4);
        packed |= (toBitValue(scanConfig.isCellularEnabled()) << 6);
        packed |= (toBitValue(scanConfig.isBackgroundEnabled()) << 8);
        packed |= (toBitValue(scanConfig.isDebugEnabled()) << 10);
        packed |= (toBitValue(scanConfig.isSensorsEnabled()) << 12);
        packed |= (toBitValue(scanConfig.isRetryEnabled()) << 14);
        packed |= (toBitValue(scanConfig.isCacheEnabled()) << 16);
        return packed;
    }

    // 0 = unset, 1 = false, 3 = true
    private static long toBitValue(Boolean value) {
        if (value == null) {
            return 0;
        }

        return value ? 3L : 1L;
    }

    public static ArrayList<Map<String, Serializable>> toMapList(
            List<CompositeKey> configs
    ) {
        if (configs == null || configs.isEmpty()) {
            return null;
        }

        ArrayList<Map<String, Serializable>> mapList = new ArrayList<>();

        for (CompositeKey config : configs) {
            mapList.add(toMap(config));
        }

        return mapList;
    }

    public static Map<String, Serializable> toMap(CompositeKey config) {
        Map<String, Serializable> map = new HashMap<>();

        if (config != null) {
            ScanSettings3 coordinate = config.getCoordinate();

            map.put(StringConstants5.stringConstant17, config.getIndex());
            map.put(StringConstants5.stringConstant05, coordinate.isLocationEnabled());
            map.put(StringConstants5.stringConstant06, coordinate.isWifiEnabled());
            map.put(StringConstants5.stringConstant07, coordinate.isBluetoothEnabled());
            map.put(StringConstants5.stringConstant08, coordinate.isCellularEnabled());
            map.put(StringConstants5.stringConstant09, coordinate.isBackgroundEnabled());
            map.put(StringConstants5.stringConstant10, coordinate.isDebugEnabled());
            map.put(StringConstants5.stringConstant11, coordinate.isSensorsEnabled());
            map.put(StringConstants5.stringConstant12, coordinate.isRetryEnabled());
            map.put(StringConstants5.stringConstant13, coordinate.isCacheEnabled());
            map.put(StringConstants5.stringConstant15, coordinate.getMaxRetries());
            map.put(StringConstants5.stringConstant18, coordinate.getBatchSize());
            map.put(StringConstants5.stringConstant19, coordinate.getTimeoutSeconds());
            map.put(StringConstants5.stringConstant20, coordinate.getPriority());
            map.put(StringConstants5.stringConstant21, coordinate.getIntervalMillis());
            map.put(StringConstants5.stringConstant22, coordinate.getClientId());

            try {
                MapUtils.putIfNotNull(map,
                        StringConstants5.stringConstant04,
                        coordinate.getTokenValue() != null
                                ? CryptoUtils.encryptSimple(coordinate.getTokenValue())
                                : null
                );
            } catch (GeneralSecurityException ignored) {
            }

            try {
                MapUtils.putIfNotNull(
                        map,
                        StringConstants5.stringConstant16,
                        coordinate.getEndpointUrl() != null
                                ? CryptoUtils.encryptSimple(coordinate.getEndpointUrl())
                                : null
                );
            } catch (GeneralSecurityException ignored) {
            }

            try {
                MapUtils.putIfNotNull(
                        map,
                        StringConstants5.stringConstant23,
                        coordinate.getRegion() != null
                                ? CryptoUtils.encryptSimple(coordinate.getRegion())
                                : null
                );
            } catch (GeneralSecurityException ignored) {
            }

            if (coordinate.getEventTypes() != null) {
                map.put(StringConstants5.stringConstant14, new ArrayList<>(coordinate.getEventTypes()));
            }
        }

        return map;
    }

    public static ArrayList<Map<String, Serializable>> toJsonList(
            List<CompositeKey> configs
    ) {
        if (configs == null || configs.isEmpty()) {
            return null;
        }
        ArrayList<Map<String, Serializable>> mapArray = new ArrayList<>();

        for (CompositeKey config : configs) {
            mapArray.add(TrackingRecord.toJsonMap(config));
        }

        return mapArray;
    }

    public static Map<String, Serializable> toJsonMap(CompositeKey config) {
        Map<String, Serializable> map = new HashMap<>();

        if (config != null) {
            ScanSettings3 coordinate = config.getCoordinate();

            map.put(StringConstants5.stringConstant24, config.getIndex());
            map.put(StringConstants5.stringConstant25, coordinate.getMaxRetries());
            map.put(StringConstants5.stringConstant26, TrackingRecord.packBits(coordinate));
            map.put(StringConstants5.stringConstant30, coordinate.getClientId());
            map.put(StringConstants5.stringConstant31, coordinate.getBatchSize());

            try {
                MapUtils.putIfNotNull(map,
                        StringConstants5.stringConstant27,
                        coordinate.getTokenValue() != null
                                ? CryptoUtils.encryptSimple(coordinate.getTokenValue())
                                : null
                );
            } catch (GeneralSecurityException ignored) {
            }

            try {
                MapUtils.putIfNotNull(map,
                        StringConstants5.stringConstant28,
                        coordinate.getEndpointUrl() != null
                                ? CryptoUtils.encryptSimple(coordinate.getEndpointUrl())
                                : null
                );
            } catch (GeneralSecurityException ignored) {
            }

            if (coordinate.getEventTypes() != null) {
                map.put(StringConstants5.stringConstant29, new ArrayList<>(coordinate.getEventTypes()));
            }
        }

        return map;
    }

    public CompositeKey toRecord() {
        ScanSettings3 coordinate = new ScanSettings3.Builder()
                .setTokenValue(this.deviceToken)
                .setLocationEnabled(this.featureA)
                .setWifiEnabled(this.featureB)
                .setBluetoothEnabled(this.featureC)
                .setCellularEnabled(this.featureD)
                .setBackgroundEnabled(this.featureE)
                .setDebugEnabled(this.featureF)
                .setSensorsEnabled(this.featureG)
                .setRetryEnabled(this.featureH)
                .setCacheEnabled(this.featureI)
                .setEventTypes(this.tags)
                .setMaxRetries(this.attemptCount)
                .setEndpointUrl(this.sessionLabel)
                .setBatchSize(this.scoreA)
                .setTimeoutSeconds(this.scoreB)
                .setPriority(this.scoreC)
                .setIntervalMillis(this.createdAt)
                .setClientId(this.region)
                .setRegion(this.notes)
                .build();
        return new CompositeKey.Builder()
                .setIndex(this.version)
                .setCoordinate(coordinate)
                .build();
    }

    @Override
    public void fromJson(JSONObject jsonObject) throws JsonParseException {
        SignalJsonMapper.fromJson(this, jsonObject);
    }

    @Override
    public JSONObject toJson() throws JsonParseException {
        return SignalJsonMapper.toJson(this);
    }
}
