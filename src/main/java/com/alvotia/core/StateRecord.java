package com.alvotia.core;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class StateRecord implements JsonConvertible {

	public String name;
	public int code;
	public String type;
	public String value;
	public Integer min;
	public Integer max;

	public StateRecord() {
	}

	public StateRecord(@NonNull final DeviceRecord3 deviceInfo) {
		this.name = deviceInfo.getName();
		this.code = deviceInfo.getCode();
		this.type = deviceInfo.getType();
		this.value = deviceInfo.getValue();
		this.min = deviceInfo.getMin();
		this.max = deviceInfo.getMax();
	}

	public StateRecord(@NonNull final JSONObject json) throws JsonParseException {
		this();
		fromJson(json);
	}

	public DeviceRecord3 toDeviceRecord() {
		return new DeviceRecord3.RecordBuilder().setName(name).setCode(code).setType(type).setValue(value).setMin(min).setMax(max).build();
	}

	@Override
	public void fromJson(final JSONObject json) throws JsonParseException {
		SettingsJsonCodec2.fromJson(this, json);
	}

	@Override
	public JSONObject toJson() throws JsonParseException {
		return SettingsJsonCodec2.toJson(this);
	}

	public Map<String, Serializable> toMap() {
		final Map<String, Serializable> map = new HashMap<>();
		map.put(StateKeys.CODE, code);
		MapUtils.putIfNotNull(map, StateKeys.NAME, name);
		MapUtils.putIfNotNull(map, StateKeys.TYPE, type);
		MapUtils.putIfNotNull(map, StateKeys.VALUE, value);
		MapUtils.putIfNotNull(map, StateKeys.MIN, min);
		MapUtils.putIfNotNull(map, StateKeys.MAX, max);
		return map;
	}
}
