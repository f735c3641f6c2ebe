/*
 * Builds a device event whose fields come from a BatchRequest supplied through its Builder,
 * flattened into a serializable map.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DeviceEventRecord extends LocationBase {

  @Override
  public String getEventType() {

    return EncodedKeys2.DEVICE_EVENT_TYPE;
  }

  /**
   * Puts the items map, built with the request's timeout, at the top level; nests the filter
   * summary as its own HashMap under FILTER only when a filter exists; and adds ENABLED only when
   * it is not null.
   */
  @Override
  public Map<String, Serializable> getFields() {
    WifiInfoSnapshot recordToApi = metadata.getFilter();
    ItemsPayload items = new ItemsPayload(metadata.getItems(), metadata.getTimeoutMs());
    SummaryPayload filter = (recordToApi != null ? new SummaryPayload(recordToApi) : null);
    Map<String, Serializable> data = new HashMap<>();
    data.putAll(items.toMap());
    if (filter != null) {
      data.put(NetworkPayloadKeys.FILTER, new HashMap<>(filter.toMap()));
    }
    MapUtils.putIfNotNull(data, NetworkPayloadKeys.ENABLED, metadata.getEnabled());
    return data;
  }

  public static class Builder extends BaseEvent.Builder<Builder> {

    @Override
    public Builder self() {
      return this;
    }

    /**
     * getFields reads metadata without a null check, so it has to be set before build for that
     * call to work.
     */
    public Builder withMetadata(BatchRequest metadata) {
      this.metadata = metadata;
      return this;
    }

    public DeviceEventRecord build() {
      return new DeviceEventRecord(this);
    }

    private BatchRequest metadata;

    public static BatchRequest readMetadata(Builder builder) {
      return builder.metadata;
    }
  }

  private DeviceEventRecord(Builder builder) {
    super(builder);
    metadata = Builder.readMetadata(builder);
  }

  private BatchRequest metadata;
}
