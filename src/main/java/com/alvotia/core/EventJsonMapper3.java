package com.alvotia.core;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventJsonMapper3 {
    private static final String keyOne = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 1);
    private static final String keyTwo = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 2);
    private static final String keyThree = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 3);
    private static final String keyFour = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 4);
    private static final String keyFive = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 5);
    private static final String keySix = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 6);
    private static final String keySeven = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 7);
    private static final String keyEight = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 8);
    private static final String keyNine = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 9);
    private static final String keyTen = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 10);
    private static final String keyEleven = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 11);
    private static final String keyTwelve = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 12);
    private static final String keyThirteen = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 13);
    private static final String keyFourteen = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 14);
    private static final String keyFifteen = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 15);
    private static final String keySixteen = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 16);
    private static final String keySeventeen = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 17);
    private static final String keyEighteen = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 18);
    private static final String keyNineteen = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 19);
    private static final String keyTwenty = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 20);
    private static final String keyTwentyOne = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 21);
    private static final String keyTwentyTwo = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 22);
    private static final String keyTwentyThree = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 23);
    private static final String keyTwentyFour = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 24);
    private static final String keyTwentyFive = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 25);
    private static final String keyTwentySix = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 26);
    private static final String keyTwentySeven = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 27);
    private static final String keyTwentyEight = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 28);
    private static final String keyTwentyNine = KeyHasher.slot(StringDecoder.decryptToStringDefault(new byte[]{}), 29);

    public static void fillFromJson(DeviceSignalPayload signal, JSONObject json) throws JsonParseException {
        try {
            if (!json.isNull(keyOne)) {
                signal.deviceId = json.getString(keyOne);
            }
            if (!json.isNull(keyTwo)) {
                signal.createdAt = json.getLong(keyTwo);
            }
            if (!json.isNull(keyThree)) {
                signal.installId = json.getString(keyThree);
            }
            if (!json.isNull(keyFour)) {
                signal.platform = json.getInt(keyFour);
            }
            if (!json.isNull(keyFive)) {
                signal.sdkVersion = json.getInt(keyFive);
            }
            if (!json.isNull(keySix)) {
                signal.appVersion = json.getString(keySix);
            }
            if (!json.isNull(keySeven)) {
                signal.osVersion = json.getString(keySeven);
            }
            if (!json.isNull(keyEight)) {
                signal.deviceModel = json.getString(keyEight);
            }
            if (!json.isNull(keyNine)) {
                signal.manufacturer = json.getString(keyNine);
            }
            if (!json.isNull(keyTen)) {
                signal.networkType = json.getString(keyTen);
            }
            if (!json.isNull(keyEleven)) {
                signal.batteryLevel = (float) json.getDouble(keyEleven);
            }
            if (!json.isNull(keyTwelve)) {
                signal.locale = json.getString(keyTwelve);
            }
            if (!json.isNull(keyThirteen)) {
                signal.timezone = json.getString(keyThirteen);
            }
            if (!json.isNull(keyFourteen)) {
                signal.language = json.getString(keyFourteen);
            }
            if (!json.isNull(keyFifteen)) {
                signal.carrier = json.getString(keyFifteen);
            }
            if (!json.isNull(keySixteen)) {
                signal.rooted = json.getBoolean(keySixteen);
            }
            if (!json.isNull(keySeventeen)) {
                signal.installedApps = new ArrayList<>();
                JSONArray jsonArray = json.optJSONArray(keySeventeen);
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        signal.installedApps.add(jsonArray.getString(i));
                    }
                }
            }
            if (!json.isNull(keyEighteen)) {
                signal.permissions = new ArrayList<>();
                JSONArray jsonArray = json.optJSONArray(keyEighteen);
                if (jsonArray != null) {
                    for (int i2 = 0; i2 < jsonArray.length(); i2++) {
                        signal.permissions.add(jsonArray.getString(i2));
                    }
                }
            }
            if (!json.isNull(keyNineteen)) {
                signal.sensors = new ArrayList<>();
                JSONArray jsonArray = json.optJSONArray(keyNineteen);
                if (jsonArray != null) {
                    for (int i3 = 0; i3 < jsonArray.length(); i3++) {
                        signal.sensors.add(jsonArray.getString(i3));
                    }
                }
            }
            if (!json.isNull(keyTwenty)) {
                signal.accounts = new ArrayList<>();
                JSONArray jsonArray = json.optJSONArray(keyTwenty);
                if (jsonArray != null) {
                    for (int i4 = 0; i4 < jsonArray.length(); i4++) {
                        signal.accounts.add(jsonArray.getString(i4));
                    }
                }
            }
            if (!json.isNull(keyTwentyOne)) {
                signal.ipAddress = json.getString(keyTwentyOne);
            }
            if (!json.isNull(keyTwentyTwo)) {
                signal.countryCode = json.getString(keyTwentyTwo);
            }
            if (!json.isNull(keyTwentyThree)) {
                signal.networkName = json.getString(keyTwentyThree);
            }
            if (!json.isNull(keyTwentyFour)) {
                signal.wifiBssids = new HashSet<>();
                JSONArray jsonArray = json.optJSONArray(keyTwentyFour);
                if (jsonArray != null) {
                    for (int i5 = 0; i5 < jsonArray.length(); i5++) {
                        signal.wifiBssids.add(jsonArray.getString(i5));
                    }
                }
            }
            if (!json.isNull(keyTwentyFive)) {
                signal.wifiTimestamp = json.getLong(keyTwentyFive);
            }
            if (!json.isNull(keyTwentySix)) {
                signal.wifiSsid = json.getString(keyTwentySix);
            }
            if (!json.isNull(keyTwentySeven)) {
                signal.cellTowers = new ArrayList<>();
                JSONArray jsonArray = json.optJSONArray(keyTwentySeven);
                if (jsonArray != null) {
                    for (int i6 = 0; i6 < jsonArray.length(); i6++) {
                        signal.cellTowers.add(jsonArray.getString(i6));
                    }
                }
            }
            if (!json.isNull(keyTwentyEight)) {
                signal.bluetoothDevices = new HashSet<>();
                JSONArray jsonArray = json.optJSONArray(keyTwentyEight);
                if (jsonArray != null) {
                    for (int i7 = 0; i7 < jsonArray.length(); i7++) {
                        signal.bluetoothDevices.add(jsonArray.getString(i7));
                    }
                }
            }
            if (!json.isNull(keyTwentyNine)) {
                signal.nearbyDevices = new HashSet<>();
                JSONArray jsonArray = json.optJSONArray(keyTwentyNine);
                if (jsonArray != null) {
                    for (int i8 = 0; i8 < jsonArray.length(); i8++) {
                        signal.nearbyDevices.add(jsonArray.getString(i8));
                    }
                }
            }
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }

    public static JSONObject toJson(DeviceSignalPayload signal) throws JsonParseException {
        JSONObject json;
        JSONArray array;
        try {
            json = new JSONObject();
            json.put(keyOne, signal.deviceId);
            json.put(keyTwo, signal.createdAt);
            json.put(keyThree, signal.installId);
            json.put(keyFour, signal.platform);
            json.put(keyFive, signal.sdkVersion);
            json.put(keySix, signal.appVersion);
            json.put(keySeven, signal.osVersion);
            json.put(keyEight, signal.deviceModel);
            json.put(keyNine, signal.manufacturer);
            json.put(keyTen, signal.networkType);
            json.put(keyEleven, (double) signal.batteryLevel);
            json.put(keyTwelve, signal.locale);
            json.put(keyThirteen, signal.timezone);
            json.put(keyFourteen, signal.language);
            json.put(keyFifteen, signal.carrier);
            json.put(keySixteen, signal.rooted);
            if (signal.installedApps != null) {
                array = new JSONArray();
                for (String str : signal.installedApps) {
                    if (str != null) {
                        array.put(str);
                    }
                }
                json.put(keySeventeen, array);
            }
            if (signal.permissions != null) {
                array = new JSONArray();
                for (String str1 : signal.permissions) {
                    if (str1 != null) {
                        array.put(str1);
                    }
                }
                json.put(keyEighteen, array);
            }
            if (signal.sensors != null) {
                array = new JSONArray();
                for (String str2 : signal.sensors) {
                    if (str2 != null) {
                        array.put(str2);
                    }
                }
                json.put(keyNineteen, array);
            }
            if (signal.accounts != null) {
                array = new JSONArray();
                for (String str3 : signal.accounts) {
                    if (str3 != null) {
                        array.put(str3);
                    }
                }
                json.put(keyTwenty, array);
            }
            json.put(keyTwentyOne, signal.ipAddress);
            json.put(keyTwentyTwo, signal.countryCode);
            json.put(keyTwentyThree, signal.networkName);
            if (signal.wifiBssids != null) {
                array = new JSONArray();
                for (String str4 : signal.wifiBssids) {
                    if (str4 != null) {
                        array.put(str4);
                    }
                }
                json.put(keyTwentyFour, array);
            }
            json.put(keyTwentyFive, signal.wifiTimestamp);
            json.put(keyTwentySix, signal.wifiSsid);
            if (signal.cellTowers != null) {
                array = new JSONArray();
                for (String str5 : signal.cellTowers) {
                    if (str5 != null) {
                        array.put(str5);
                    }
                }
                json.put(keyTwentySeven, array);
            }
            if (signal.bluetoothDevices != null) {
                array = new JSONArray();
                for (String str6 : signal.bluetoothDevices) {
                    if (str6 != null) {
                        array.put(str6);
                    }
                }
                json.put(keyTwentyEight, array);
            }
            if (signal.nearbyDevices != null) {
                array = new JSONArray();
                for (String str6 : signal.nearbyDevices) {
                    if (str6 != null) {
                        array.put(str6);
                    }
                }
                json.put(keyTwentyNine, array);
            }
            return json;
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
