package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class VisitEventPayload extends CommonModule {
    private final DeviceInfoSnapshot visit;
    private final Long visitId;


    public VisitEventPayload(final Builder builder) {
        super(builder);
        this.visit = builder.getVisit();
        this.visitId = builder.getVisitId();
    }

    @Override
    public String getEventType() {
        return ConstantStrings3.stringConstant12;
    }

    @Override
    public Map<String, Serializable> getFields() {
        final HashMap<String, Serializable> fields = new HashMap<>();
        fields.putAll(AppInfoMapper.toMap(visit.getAppInfo()));
        fields.putAll(MapConverter.toMap(visit.getDeviceInfo()));
        fields.putAll(AttributeMapper.toMap(visit.getLocationInfo()));
        fields.putAll(AnalyticsMapper.toMap(visit.getBatteryInfo()));
        fields.putAll(ReportMapper.toMap(visit.getCellInfo()));
        fields.putAll(ParamsBuilder.buildParams(visit.getTelephonyInfo()));
        fields.putAll(EventMapper.toMap(visit.getSimInfo()));
        fields.putAll(DeviceInfoMapper.toMap(visit.getBluetoothInfo()));
        fields.putAll(FeatureMapper.toMap(visit.getNetworkInfo()));
        fields.putAll(ProfileMapper.toMap(visit.getPermissionInfo()));
        fields.putAll(SnapshotMapper.toFilteredMap(visit.getSensorInfo()));
        fields.putAll(SignalMapper.toMap(visit.getClipboardInfo()));
        fields.putAll(DeviceSignalModel.toMap(visit.getStorageInfo()));
        fields.putAll(ConsentFlagsMapper.toMap(visit.getIdentityInfo()));

        MapUtils.putIfNotNull(fields, RootedKeys.KEY, visit.getRooted());
        MapUtils.putIfNotNull(fields, ConfigStrings.VALUE, visit.getStartTime());
        MapUtils.putIfNotNull(fields, StringConstants9.defaultKey, EventMapConverter.toMapList(visit.getWifiScans()));
        MapUtils.putIfNotNull(fields, CoreStrings.DEFAULT_VALUE_A, visit.getSessionId());
        MapUtils.putIfNotNull(fields, StringConstants11.KEY, visit.getAppVersion());
        MapUtils.putIfNotNull(fields, ApiKeys.KEY_SCOPE, visit.getDeviceId());
        MapUtils.putIfNotNull(fields, CoreStrings.DEFAULT_VALUE_B, visitId);
        MapUtils.putIfNotNull(fields, LookupKeys2.INSTALLED_APPS_KEY, SessionSnapshot.toSessionMaps(visit.getInstalledApps()));
        MapUtils.putIfNotNull(fields, EncodedStrings3.encodedValue, visit.getEndTime());
        MapUtils.putIfNotNull(fields, StringKey.KEY, visit.getSignature().toLowerCase(Locale.US));

        final IntLongKey accountInfo = visit.getAccountInfo();
        if (accountInfo != null) {
            fields.putAll(new SampleStats(accountInfo).toMap());
        }

        return fields;
    }

    public static class Builder extends BaseEvent.Builder<Builder> {
        private DeviceInfoSnapshot visit;
        private Long visitId;

        @Override
        public Builder self() {
            return this;
        }

        public Builder setVisit(DeviceInfoSnapshot visit) {
            this.visit = visit;
            return this;
        }

        private DeviceInfoSnapshot getVisit() {
            return visit;
        }

        public Builder setVisitId(final Long visitId) {
            this.visitId = visitId;
            return this;
        }

        public Long getVisitId() {
            return visitId;
        }

        public VisitEventPayload build() {
            return new VisitEventPayload(this);
        }
    }
}
