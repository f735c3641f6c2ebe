package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DeviceInfoEvent2 extends LocationBase {
  private final DeviceReport deviceInfo;

  private final LocalizationBatch network;

  public DeviceInfoEvent2(DeviceInfoEventBuilder builder) {
    super(builder);
    deviceInfo = DeviceInfoEventBuilder.getDeviceInfo(builder);
    network = DeviceInfoEventBuilder.getNetwork(builder);
  }

  @Override
  public String getEventType() {
    return EncodedKeys2.KEY_18;
  }

  @Override
  public Map<String, Serializable> getFields() {

    return new HashMap<>(ReportBuilder.buildSessionReport(deviceInfo, SessionFrames.of(network)));
  }

  public static class DeviceInfoEventBuilder extends BaseEvent.Builder<DeviceInfoEventBuilder> {
    private DeviceReport deviceInfo;
    private LocalizationBatch network;

    @Override
    public DeviceInfoEventBuilder self() {
      return this;
    }

    public DeviceInfoEventBuilder setOptions(LocalizationBatch network) {
      this.network = network;
      return this;
    }

    @Override
    public DeviceInfoEventBuilder setSession(DeviceReport deviceInfo) {
      super.setSession(deviceInfo);
      this.deviceInfo = deviceInfo;

      return this;
    }

    public DeviceInfoEvent2 build() {
      return new DeviceInfoEvent2(this);
    }

    public static DeviceReport getDeviceInfo(DeviceInfoEventBuilder builder) {
      return builder.deviceInfo;
    }

    public static LocalizationBatch getNetwork(DeviceInfoEventBuilder builder) {
      return builder.network;
    }
  }
}
