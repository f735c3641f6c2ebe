/*
 * Describes an event whose fields come from a DeviceReport and a LocalizationRecord captured by
 * its Builder. The builder stores the device report twice: once in the BaseEvent.Builder parent
 * through super.setDeviceReport, and once in its own field. Keeping its own copy lets getFields
 * pass the report, together with the record, to ReportBuilder.buildEventMap. The event type is
 * always the fixed key EncodedKeys2.KEY_16.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class GeofenceRequestState extends LocationBase {
	private final DeviceReport deviceReport;
	private final LocalizationRecord record;

	public GeofenceRequestState(Builder builder) {
		super(builder);
		deviceReport = Builder.getFirstKey(builder);
		record = Builder.getSecondKey(builder);
	}

	@Override
	public String getEventType() {
		return EncodedKeys2.KEY_16;
	}

	@Override
	public Map<String, Serializable> getFields() {
		// Copies the result into a fresh HashMap, so each call hands the caller a new mutable map.
		// The true flag is passed straight through to ReportBuilder.buildEventMap.
		return new HashMap<>(ReportBuilder.buildEventMap(deviceReport, record, true));
	}

	// Builder class
	public static class Builder extends BaseEvent.Builder<Builder> {
		private DeviceReport deviceReport;
		private LocalizationRecord record;

		public static DeviceReport getFirstKey(Builder builder) {
			return builder.deviceReport;
		}

		public static LocalizationRecord getSecondKey(Builder builder) {
			return builder.record;
		}

		@Override
		public Builder self() {
			return this;
		}

		public Builder setRecord(LocalizationRecord record) {
			this.record = record;
			return this;
		}

		@Override
		public Builder setDeviceReport(DeviceReport deviceReport) {
			// Calling super first keeps the parent's copy of the report in step with the copy this
			// builder keeps for getFirstKey.
			super.setDeviceReport(deviceReport);
			this.deviceReport = deviceReport;
			return this;
		}

		public GeofenceRequestState build() {
			return new GeofenceRequestState(this);
		}
	}
}
