package com.alvotia.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DeviceReport {

    public Boolean enabled;
    public String timezone;

    public String sdkVersion;
    public String appId;
    public String sessionId;
    public Long timestamp;
    public String token;
    public String userAgent;

    public Integer orientation;
    public ConsentState4 location;

    public String model;
    public String manufacturer;
    public String brand;
    public String packageName;
    public String deviceId;
    public Integer androidApi;
    public String locale;
    public Integer sdkLevel;
    public Set<String> permissions;

    public List<String> events;
    public List<String> sensors;
    public List<String> features;
    public List<String> wifiNetworks;
    public List<String> groups;
    public Set<String> labels;
    public String carrier;
    public Float batteryLevel;

    /**
     * @return {@link #androidApi}
     */
    public Integer getAndroidApi() {
        return androidApi;
    }

    /**
     * @param obj {@link #androidApi}
     */
    public void setAndroidApi(Integer obj) {
        androidApi = obj;
    }

    /**
     * @return {@link #deviceId}
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * @return {@link #userAgent}
     */
    public String getUserAgent() {
        return userAgent;
    }

    /**
     * @param obj {@link #timezone}
     */
    public void setTimezone(String obj) {
        timezone = obj;
    }

    /**
     * @return {@link #appId}
     */
    public String getAppId() {
        return appId;
    }

    /**
     * @param org {@link #orientation}
     */
    public void setOrientation(Integer org) {
        orientation = org;
    }

    /**
     * @param wifiNetworks {@link #wifiNetworks}
     */
    public void setWifiNetworks(List<String> wifiNetworks) {
        this.wifiNetworks = wifiNetworks;
    }

    /**
     * @param obj {@link #sdkVersion}
     */
    public void setSdkVersion(String obj) {
        sdkVersion = obj;
    }

    /**
     * @return {@link #permissions}
     */
    public Set<String> getPermissions() {
        return permissions;
    }

    /**
     * @return {@link #locale}
     */
    public String getLocale() {
        return locale;
    }

    /**
     * @param obj {@link #model}
     */
    public void setModel(String obj) {
        this.model = obj;
    }

    /**
     * @return {@link #timezone}
     */
    public String getTimezone() {
        return timezone;
    }

    /**
     * @return {@link #enabled}
     */
    public Boolean getEnabled() {
        return enabled;
    }

    /**
     * @param obj {@link #location}
     */
    public void setLocation(ConsentState4 obj) {
        this.location = obj;
    }

    /**
     * @param obj {@link #enabled}
     */
    public void setEnabled(Boolean obj) {
        enabled = obj;
    }

    /**
     * @param obj {@link #batteryLevel}
     */
    public void setBatteryLevel(Float obj) {
        batteryLevel = obj;
    }

    /**
     * @param obj {@link #sdkLevel}
     */
    public void setSdkLevel(Integer obj) {
        sdkLevel = obj;
    }

    /**
     * @param obj {@link #groups}
     */
    public void setGroups(List<String> obj) {
        groups = obj;
    }

    /**
     * @param obj {@link #timestamp}
     */
    public void setTimestamp(Long obj) {
        timestamp = obj;
    }

    /**
     * @param obj {@link #labels}
     */
    public void setLabels(Set<String> obj) {
        labels = obj;
    }

    /**
     * @param obj {@link #token}
     */
    public void setToken(String obj) {
        token = obj;
    }

    /**
     * @return {@link #events}
     */
    public List<String> getEvents() {
        return events;
    }

    /**
     * @param obj {@link #carrier}
     */
    public void setCarrier(String obj) {
        carrier = obj;
    }

    /**
     * @return {@link #sdkVersion}
     */
    public String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * @param features {@link #features}
     */
    public void setFeatures(List<String> features) {
        this.features = features;
    }

    /**
     * @param packageName {@link #packageName}
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * @return {@link #brand}
     */
    public String getBrand() {
        return brand;
    }

    /**
     * @param obj {@link #manufacturer}
     */
    public void setManufacturer(String obj) {
        this.manufacturer = obj;
    }

    /**
     * @return {@link #groups}
     */
    public List<String> getGroups() {
        return groups;
    }

    /**
     * @param sessionId {@link #sessionId}
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /** The filtered apps (labels) as a list, or null. */
    public List<String> getPayloads() {
        return labels != null ? new ArrayList<>(labels) : null;
    }

    /**
     * @return {@link #labels}
     */
    public Set<String> getLabels() {
        return labels;
    }

    /**
     * @return {@link #token}
     */
    public String getToken() {
        return token;
    }

    /**
     * @param obj {@link #events}
     */
    public void setEvents(List<String> obj) {
        events = obj;
    }

    /**
     * @param obj {@link #permissions}
     */
    public void setPermissions(Set<String> obj) {
        permissions = obj;
    }

    /**
     * @param appId {@link #appId}
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * @return {@link #manufacturer}
     */
    public String getManufacturer() {
        return manufacturer;
    }

    /**
     * @param obj {@link #locale}
     */
    public void setLocale(String obj) {
        locale = obj;
    }

    /**
     * @return {@link #batteryLevel}
     */
    public Float getBatteryLevel() {
        return batteryLevel;
    }

    /**
     * @return {@link #model}
     */
    public String getModel() {
        return model;
    }

    /**
     * @param deviceId {@link #deviceId}
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * @return {@link #sdkLevel}
     */
    public Integer getSdkLevel() {
        return sdkLevel;
    }

    /**
     * @param obj {@link #userAgent}
     */
    public void setUserAgent(String obj) {
        userAgent = obj;
    }

    /**
     * @return {@link #wifiNetworks}
     */
    public List<String> getWifiNetworks() {
        return wifiNetworks;
    }

    /**
     * @return {@link #packageName}
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * @param sensors {@link #sensors}
     */
    public void setSensors(List<String> sensors) {
        this.sensors = sensors;
    }

    /**
     * @param obj {@link #brand}
     */
    public void setBrand(String obj) {
        brand = obj;
    }

    /**
     * @return {@link #sessionId}
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * @return {@link #location}
     */
    public ConsentState4 getLocation() {
        return location;
    }

    /**
     * @return {@link #orientation}
     */
    public Integer getOrientation() {
        return orientation;
    }

    /**
     * @return {@link #timestamp}
     */
    public Long getTimestamp() {
        return timestamp;
    }

    /**
     * @return {@link #features}
     */
    public List<String> getFeatures() {
        return features;
    }

    /**
     * @return {@link #sensors}
     */
    public List<String> getSensors() {
        return sensors;
    }

    /**
     * @return {@link #carrier}
     */
    public String getCarrier() {
        return carrier;
    }
}
