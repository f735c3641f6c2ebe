package com.alvotia.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Immutable event value that can be passed as a Parcelable or Serializable. The parcel layout is
 * fixed by field order, not by declaration order.
 */
public class EventRecord3 implements Parcelable, Serializable {

	/**
	 * Some constants share a value: primary and secondary are both 1, tertiary and quaternary both
	 * 2, so these are not distinct bit flags.
	 */
	public static final int FLAG_PRIMARY = 1;
	public static final int FLAG_SECONDARY = 1;
	public static final int FLAG_TERTIARY = 2;
	public static final int FLAG_QUATERNARY = 2;
	public static final int FLAG_EXTENDED = 4;

	@Retention(RetentionPolicy.SOURCE)
	public @interface EventFlags {}

	public static final Parcelable.Creator<EventRecord3> CREATOR = new Parcelable.Creator<EventRecord3>() {
		@Override
		public EventRecord3 createFromParcel(Parcel source) {
			return new EventRecord3(source);
		}

		@Override
		public EventRecord3[] newArray(int size) {
			return new EventRecord3[size];
		}
	};

	public final int code;

	public final String sessionId;

	public final String eventName;

	public final double latitude;

	public final double longitude;

	public final double accuracy;

	public final long timestamp;

	public final long startTime;

	public final long endTime;

	public final int networkType;

	public final int signalStrength;

	public final int batteryLevel;

	public final List<String> tags;

	public final boolean enabled;

	public final String deviceModel;

	public final int sequence;

	public final int priority;

	/**
	 * Reads must follow writeToParcel exactly: battery level comes before network type and signal
	 * strength here as well, unlike the field declarations. Reordering only one side corrupts
	 * every later field.
	 */
	private EventRecord3(Parcel parcel) {
		this.code = parcel.readInt();
		this.sessionId = parcel.readString();
		this.eventName = parcel.readString();
		this.latitude = parcel.readDouble();
		this.longitude = parcel.readDouble();
		this.accuracy = parcel.readDouble();
		this.timestamp = parcel.readLong();
		this.startTime = parcel.readLong();
		this.endTime = parcel.readLong();
		this.batteryLevel = parcel.readInt();
		this.networkType = parcel.readInt();
		this.signalStrength = parcel.readInt();
		// The boolean travels as an int, where any non-zero value reads as true.
		this.enabled = parcel.readInt() != 0;
		this.deviceModel = parcel.readString();
		// The list is created before reading because readStringList fills an existing list.
		this.tags = new ArrayList<>();
		parcel.readStringList(this.tags);
		this.sequence = parcel.readInt();
		this.priority = parcel.readInt();
	}

	/**
	 * Builder fields are boxed; an unset numeric or boolean field throws NullPointerException when
	 * unboxed here. A null tag list becomes an empty list, while a non-null list is shared with
	 * the builder and not copied.
	 */
	public EventRecord3(Builder builder) {
		this.code = builder.code;
		this.sessionId = builder.sessionId;
		this.eventName = builder.eventName;
		this.latitude = builder.latitude;
		this.longitude = builder.longitude;
		this.accuracy = builder.accuracy;
		this.timestamp = builder.timestamp;
		this.startTime = builder.startTime;
		this.endTime = builder.endTime;
		this.networkType = builder.networkType;
		this.signalStrength = builder.signalStrength;
		this. batteryLevel = builder.batteryLevel;
		this.tags = builder.tags == null ? new ArrayList<String>() : builder.tags;
		this.enabled = builder.enabled;
		this.deviceModel = builder.deviceModel;
		this. sequence = builder.sequence;
		this.priority = builder.priority;
	}

	@Override
	@NonNull
	public String toString() {
		return super.toString();
	}

	/**
	 * Combines fields with the usual 31 multiplier; doubles and longs are folded from 64 to 32
	 * bits by XOR of their high and low halves. The event name must be non-null, or this throws.
	 */
	@Override
	public int hashCode() {
		// deviceModel is left out of both hashCode and equals, so records differing only in model
		// compare equal.
		int result = code;
		result = 31 * result + (sessionId != null ? sessionId.hashCode() : 0);
		result = 31 * result + (eventName.hashCode());

		long temp;

		temp = Double.doubleToLongBits(latitude);
		result = 31 * result + (int) (temp ^ (temp >>> 32));

		temp = Double.doubleToLongBits(longitude);
		result = 31 * result + (int) (temp ^ (temp >>> 32));

		temp = Double.doubleToLongBits(accuracy);
		result = 31 * result + (int) (temp ^ (temp >>> 32));

		result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
		result = 31 * result + (int) (startTime ^ (startTime >>> 32));
		result = 31 * result + (int) (endTime ^ (endTime >>> 32));
		result = 31 * result + networkType;
		result = 31 * result + signalStrength;
		result = 31 * result + batteryLevel;
		result = 31 * result + tags.hashCode();
		result = 31 * result + (enabled ? 1 : 0);
		result = 31 * result + sequence;
		result = 31 * result + priority;

		return result;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		EventRecord3 eventRecord = (EventRecord3) o;

		if (code != eventRecord.code) {
			return false;
		}
		// Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, which keeps
		// equals consistent with doubleToLongBits in hashCode.
		if (Double.compare(eventRecord.latitude, latitude) != 0) {
			return false;
		}
		if (Double.compare(eventRecord.longitude, longitude) != 0) {
			return false;
		}
		if (Double.compare(eventRecord.accuracy, accuracy) != 0) {
			return false;
		}
		if (timestamp != eventRecord.timestamp) {
			return false;
		}
		if (startTime != eventRecord.startTime) {
			return false;
		}
		if (endTime != eventRecord.endTime) {
			return false;
		}
		if (networkType != eventRecord.networkType) {
			return false;
		}
		if (signalStrength != eventRecord.signalStrength) {
			return false;
		}
		if (batteryLevel != eventRecord.batteryLevel) {
			return false;
		}
		if (enabled != eventRecord.enabled) {
			return false;
		}
		if (sequence != eventRecord.sequence) {
			return false;
		}
		if (priority != eventRecord.priority) {
			return false;
		}
		if (sessionId != null ? !sessionId.equals(eventRecord.sessionId) : eventRecord.sessionId != null) {
			return false;
		}
		// Unlike sessionId, eventName is not null-checked, so a null name throws here.
		if (!eventName.equals(eventRecord.eventName)) {
			return false;
		}
		return tags.equals(eventRecord.tags);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * This order is the wire format read by the parcel constructor; any change must be made in
	 * both places.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.code);
		dest.writeString(this.sessionId);
		dest.writeString(this.eventName);
		dest.writeDouble(this.latitude);
		dest.writeDouble(this.longitude);
		dest.writeDouble(this.accuracy);
		dest.writeLong(this.timestamp);
		dest.writeLong(this.startTime);
		dest.writeLong(this.endTime);
		dest.writeInt(this.batteryLevel);
		dest.writeInt(this.networkType);
		dest.writeInt(this.signalStrength);
		dest.writeInt(this.enabled ? 1 : 0);
		dest.writeString(this.deviceModel);
		dest.writeStringList(this.tags);
		dest.writeInt(this.sequence);
		dest.writeInt(this.priority);
	}

	public static class Builder {

		public Integer code;
		public String sessionId;
		public String eventName;
		public Double latitude;
		public Double longitude;
		public Double accuracy;
		public Long timestamp;
		public Long startTime;
		public Long endTime;
		public Integer networkType;
		public Integer signalStrength;
		public Integer batteryLevel;
		public List<String> tags;
		public Boolean enabled;
		public String deviceModel;
		public Integer sequence;
		public Integer priority;

		public Builder setCode(int code) {
			this.code = code;
			return this;
		}

		public Builder setSessionId(String sessionId) {
			this.sessionId = sessionId;
			return this;
		}

		public Builder setEventName(String eventName) {
			this.eventName = eventName;
			return this;
		}

		public Builder setLatitude(double latitude) {
			this.latitude = latitude;
			return this;
		}

		public Builder setLongitude(double longitude) {
			this.longitude = longitude;
			return this;
		}

		public Builder setAccuracy(double accuracy) {
			this.accuracy = accuracy;
			return this;
		}

		public Builder setTimestamp(long timestamp) {
			this.timestamp = timestamp;
			return this;
		}

		public Builder setStartTime(long startTime) {
			this.startTime = startTime;
			return this;
		}

		public Builder setEndTime(long endTime) {
			this.endTime = endTime;
			return this;
		}

		public Builder setNetworkType(int networkType) {
			this.networkType = networkType;
			return this;
		}

		public Builder setSignalStrength(int signalStrength) {
			this.signalStrength = signalStrength;
			return this;
		}

		public Builder setBatteryLevel(int baterryLevel) {
			this.batteryLevel = baterryLevel;
			return this;
		}

		public Builder setTags(List<String> tags) {
			this.tags = tags;
			return this;
		}

		public Builder setEnabled(boolean enabled) {
			this.enabled = enabled;
			return this;
		}

		public Builder setDeviceModel(String deviceModel) {
			this.deviceModel = deviceModel;
			return this;
		}

		public Builder setSequence(int sequence) {
			this.sequence = sequence;
			return this;
		}

		public Builder setPriority(int priority) {
			this.priority = priority;
			return this;
		}

		public EventRecord3 build() {
			return new EventRecord3(this);
		}
	}
}
