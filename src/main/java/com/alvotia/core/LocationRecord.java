package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.Map;

import org.json.JSONObject;

/**
 * Serializable form of a {@link SensorConfig} (a scheduled location request); the short field names
 * are the ones {@link ModelStateSerializer} writes. Fields in SensorConfig order: priority, interval,
 * duration, delay, target class name, tag, label, policy values, retry count, batch size, enabled,
 * timeout, repeating, exact.
 */
public class LocationRecord implements JsonConvertible {
    public int j;
    public long L9;
    public long b9;
    public long q5Y;
    public String e;
    public String jQf;
    public String mb5;
    public Map<String, Object> Tay;
    public int K7w;
    public int g;
    public boolean YiJ;
    public Long lM;
    public boolean Ja;
    public boolean Uw;

    public LocationRecord() {
    }

    public LocationRecord(@NonNull SensorConfig config) {
        j = config.getPriority();
        L9 = config.getIntervalMillis();
        b9 = config.getDurationMillis();
        q5Y = config.getDelayMillis();
        e = config.getTargetClass() != null ? config.getTargetClass().getName() : null;
        jQf = config.getTag();
        mb5 = config.getLabel();
        Tay = config.getPolicy() != null ? config.getPolicy().getValues() : null;
        K7w = config.getRetryCount();
        g = config.getBatchSize();
        YiJ = config.isEnabled();
        lM = config.getTimeoutMillis();
        Ja = config.isRepeating();
        Uw = config.isExact();
    }

    public LocationRecord(@NonNull JSONObject json) throws JsonParseException {
        this();
        fromJson(json);
    }

    public SensorConfig getConfig() {
        Class<?> targetClass = null;
        try {
            if (e != null) {
                targetClass = Class.forName(e);
            }
        } catch (ClassNotFoundException ignored) {
        }
        return new SensorConfig.Builder()
                .setPriority(j)
                .setIntervalMillis(L9)
                .setDurationMillis(b9)
                .setDelayMillis(q5Y)
                .setTargetClass(targetClass)
                .setTag(jQf)
                .setLabel(mb5)
                .setPolicy(Tay != null ? new BundleMap(Tay) : null)
                .setRetryCount(K7w)
                .setBatchSize(g)
                .setEnabled(YiJ)
                .setTimeoutMillis(lM)
                .setRepeating(Ja)
                .setExact(Uw)
                .build();
    }

    @Override
    public JSONObject toJson() throws JsonParseException {
        return ModelStateSerializer.toJson(this);
    }

    @Override
    public void fromJson(JSONObject json) throws JsonParseException {
        ModelStateSerializer.fromJson(this, json);
    }
}
