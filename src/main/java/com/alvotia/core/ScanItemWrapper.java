package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** Serializable form of one ScanResultInfo, kept in EventBatch2 and sent as a map. */
public class ScanItemWrapper implements JsonConvertible {

    private static final String keySsid = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keyBssid = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keyLevel = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keyFrequency = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keyConnected = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keySecured = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keyVenueName = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keyTimestamp = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keyChannelWidth = StringDecoder.decryptToStringDefault(new byte[]{});
    private static final String keyResponder = StringDecoder.decryptToStringDefault(new byte[]{});

    public String ssid;
    public String bssid;
    public int level;
    public int frequency;
    public boolean connected;
    public boolean secured;
    public String venueName;
    public Long timestamp;
    public String channelWidth;
    public Boolean responder;

    public ScanItemWrapper() {}

    public ScanItemWrapper(ScanResultInfo info) {
        ssid = info.getSsid();
        bssid = info.getBssid();
        level = info.getLevel();
        frequency = info.getFrequency();
        connected = info.isCached();
        secured = info.isSecured();
        venueName = info.getVenueName();
        timestamp = info.getTimestamp();
        channelWidth = info.getChannelWidth();
        responder = info.getResponder();
    }

    public ScanResultInfo toScanResult() {
        return new ScanResultInfo.Builder()
                .setSsid(ssid)
                .setBssid(bssid)
                .setLevel(level)
                .setFrequency(frequency)
                .setCached(connected)
                .setSecured(secured)
                .setVenueName(venueName)
                .setTimestamp(timestamp)
                .setChannelWidth(channelWidth)
                .setResponder(responder)
                .build();
    }

    public Map<String, Serializable> toMap() {
        Map<String, Serializable> map = new HashMap<>();
        MapUtils.putIfNotNull(map, keySsid, ssid);
        MapUtils.putIfNotNull(map, keyBssid, bssid);
        map.put(keyLevel, level);
        map.put(keyFrequency, frequency);
        map.put(keyConnected, connected);
        map.put(keySecured, secured);
        MapUtils.putIfNotNull(map, keyVenueName, venueName);
        MapUtils.putIfNotNull(map, keyTimestamp, timestamp);
        MapUtils.putIfNotNull(map, keyChannelWidth, channelWidth);
        MapUtils.putIfNotNull(map, keyResponder, responder);
        return map;
    }

    @Override
    public JSONObject toJson() throws JsonParseException {
        try {
            JSONObject json = new JSONObject();
            json.put(keySsid, ssid);
            json.put(keyBssid, bssid);
            json.put(keyLevel, level);
            json.put(keyFrequency, frequency);
            json.put(keyConnected, connected);
            json.put(keySecured, secured);
            json.put(keyVenueName, venueName);
            json.put(keyTimestamp, timestamp);
            json.put(keyChannelWidth, channelWidth);
            json.put(keyResponder, responder);
            return json;
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }

    @Override
    public void fromJson(JSONObject json) throws JsonParseException {
        try {
            if (!json.isNull(keySsid)) ssid = json.getString(keySsid);
            if (!json.isNull(keyBssid)) bssid = json.getString(keyBssid);
            if (!json.isNull(keyLevel)) level = json.getInt(keyLevel);
            if (!json.isNull(keyFrequency)) frequency = json.getInt(keyFrequency);
            if (!json.isNull(keyConnected)) connected = json.getBoolean(keyConnected);
            if (!json.isNull(keySecured)) secured = json.getBoolean(keySecured);
            if (!json.isNull(keyVenueName)) venueName = json.getString(keyVenueName);
            if (!json.isNull(keyTimestamp)) timestamp = json.getLong(keyTimestamp);
            if (!json.isNull(keyChannelWidth)) channelWidth = json.getString(keyChannelWidth);
            if (!json.isNull(keyResponder)) responder = json.getBoolean(keyResponder);
        } catch (JSONException e) {
            throw new JsonParseException("Failed to parse json: " + e.getMessage(), e);
        }
    }
}
