package com.alvotia.core;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class DeviceSignalPayload implements JsonConvertible {
    public String deviceId;
    public Long createdAt;
    public String installId;
    public Integer platform;
    public Integer sdkVersion;
    public String appVersion;
    public String osVersion;
    public String deviceModel;
    public String manufacturer;
    public String networkType;
    public Float batteryLevel;
    public String locale;
    public String timezone;
    public String language;
    public String carrier;
    public Boolean rooted;
    public List<String> installedApps;
    public List<String> permissions;
    public List<String> sensors;
    public List<String> accounts;
    public String ipAddress;
    public String countryCode;
    public String networkName;
    public Set<String> wifiBssids;
    public Long wifiTimestamp;
    public String wifiSsid;
    public List<String> cellTowers;
    public Set<String> bluetoothDevices;
    public Set<String> nearbyDevices;

    public DeviceSignalPayload(){

    }

    private DeviceSignalPayload(@NonNull DeviceReport source) {
        deviceId = source.getDeviceId();
        createdAt = source.getTimestamp();
        installId = source.getTimezone();
        platform = source.getSdkLevel();
        sdkVersion = source.getOrientation();
        appVersion = source.getCarrier();
        osVersion = source.getModel();
        deviceModel = String.valueOf(source.getAndroidApi());
        manufacturer = source.getBrand();
        networkType = source.getPackageName();
        batteryLevel = source.getBatteryLevel();
        locale = source.getSdkVersion();
        timezone = source.getManufacturer();
        language = source.getLocale();
        carrier = source.getToken();
        rooted = source.getEnabled();
        installedApps = source.getSensors();
        permissions = source.getFeatures();
        sensors = source.getGroups();
        accounts = source.getEvents();
        ipAddress = source.getAppId();
        countryCode = source.getUserAgent();
        networkName = source.getSessionId();

        ConsentState4 wifiState = source.getLocation();
        if (wifiState != null) {
            wifiBssids = wifiState.getGivenTypes();
            wifiTimestamp = wifiState.getLatestTimestamp();
            wifiSsid = wifiState.getLatestConsentType();
        }

        cellTowers = source.getWifiNetworks();
        bluetoothDevices = source.getLabels();
        nearbyDevices = source.getPermissions();
    }

    private Map<String, Serializable> toMap() {
        Map<String, Serializable> map = new HashMap<>();

        map.put(CryptoStrings.KEY_DEVICE_ID, deviceId);
        map.put(CryptoStrings.KEY_CREATED_AT, createdAt);
        map.put(CryptoStrings.KEY_INSTALL_ID, installId);
        map.put(CryptoStrings.TAG_ALPHA, platform);
        map.put(CryptoStrings.KEY_SDK_VERSION, sdkVersion);
        map.put(CryptoStrings.KEY_APP_VERSION, appVersion);
        map.put(CryptoStrings.KEY_OS_VERSION, osVersion);
        map.put(CryptoStrings.KEY_DEVICE_MODEL, deviceModel);
        map.put(CryptoStrings.KEY_MANUFACTURER, manufacturer);
        map.put(CryptoStrings.KEY_NETWORK_TYPE, networkType);
        map.put(CryptoStrings.KEY_LOCALE, locale);
        map.put(CryptoStrings.KEY_BATTERY_LEVEL, batteryLevel);
        map.put(CryptoStrings.KEY_TIMEZONE, timezone);
        map.put(CryptoStrings.KEY_LANGUAGE, language);
        map.put(CryptoStrings.KEY_CARRIER, carrier);
        map.put(CryptoStrings.KEY_ROOTED, rooted);
        map.put(CryptoStrings.KEY_NETWORK_NAME, networkName);

        MapUtils.putIfNotNull(map, CryptoStrings.KEY_WIFI_TIMESTAMP, wifiTimestamp);
        MapUtils.putIfNotNull(map, CryptoStrings.KEY_WIFI_SSID, wifiSsid);
        if (wifiBssids != null) {
            map.put(CryptoStrings.KEY_WIFI_BSSIDS, new HashSet<>(wifiBssids));
        }
        if (!DeviceSupport.isEmptyCollection(permissions)) {
            map.put(CryptoStrings.KEY_PERMISSIONS, new ArrayList<>(permissions));
        }
        if (!DeviceSupport.isEmptyCollection(sensors)) {
            map.put(CryptoStrings.KEY_SENSORS, new ArrayList<>(sensors));
        }
        if (!DeviceSupport.isEmptyCollection(installedApps)) {
            map.put(CryptoStrings.KEY_INSTALLED_APPS, new ArrayList<>(installedApps));
        }
        if (!DeviceSupport.isEmptyCollection(accounts)) {
            map.put(CryptoStrings.KEY_ACCOUNTS, new ArrayList<>(accounts));
        }
        if (!DeviceSupport.isBlank(ipAddress)) {
            map.put(CryptoStrings.KEY_IP_ADDRESS, ipAddress);
        }
        if (!DeviceSupport.isBlank(countryCode)) {
            map.put(CryptoStrings.KEY_COUNTRY_CODE, countryCode);
        }
        if (!DeviceSupport.isEmptyCollection(cellTowers)) {
            map.put(CryptoStrings.KEY_CELL_TOWERS, new ArrayList<>(cellTowers));
        }
        if (!DeviceSupport.isEmptyCollection(bluetoothDevices)) {
            map.put(CryptoStrings.KEY_BLUETOOTH_DEVICES, new HashSet<>(bluetoothDevices));
        }
        if (!DeviceSupport.isEmptyCollection(nearbyDevices)) {
            map.put(CryptoStrings.KEY_NEARBY_DEVICES, new HashSet<>(nearbyDevices));
        }

        return map;
    }

    public static JSONObject serialize(@NonNull DeviceReport source) throws JsonParseException {
        return new DeviceSignalPayload(source).toJson();
    }

    public static Map<String, Serializable> toFieldMap(@NonNull DeviceReport source) {
        return new DeviceSignalPayload(source).toMap();
    }

    @Override
    public void fromJson(JSONObject jsonObj) throws JsonParseException {
        EventJsonMapper3.fillFromJson(this, jsonObj);
    }

    @Override
    public JSONObject toJson() throws JsonParseException {
        return EventJsonMapper3.toJson(this);
    }
}
