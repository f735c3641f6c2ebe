/*
 * Builds an event whose fields come from one ConfigOverride: the Builder keeps it, build() hands
 * the Builder to the private constructor, and getFields() copies the override's name, value, min,
 * max and flag into a new map under the HeaderNames keys. Any of those five that is null is left
 * out of the map. getEventType() tags the result with ATTRIBUTES_EVENT.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AttributesPayload extends CommonModule {

  private final ConfigOverride attributes;

  private AttributesPayload(Builder b) {
    super(b);

    this.attributes = b.attributes;
  }

  @Override
  public Map<String, Serializable> getFields() {
    // A new map is made on each call, so callers get an independent map; attributes is
    // dereferenced here, so setAttributes must have received a non-null value before build.
    Map<String, Serializable> map = new HashMap<>();

    MapUtils.putIfNotNull(map, HeaderNames.keyOne, attributes.getName());
    MapUtils.putIfNotNull(map, HeaderNames.keyTwo, attributes.getValue());
    MapUtils.putIfNotNull(map, HeaderNames.keyThree, attributes.getMinValue());
    MapUtils.putIfNotNull(map, HeaderNames.keyFour, attributes.getMaxValue());
    MapUtils.putIfNotNull(map, HeaderNames.keyFive, attributes.getFlag());

    return map;
  }

  @Override
  public String getEventType() {
    return ConstantStrings3.ATTRIBUTES_EVENT;
  }

  public static class Builder extends BaseEvent.Builder<Builder> {
    private ConfigOverride attributes;

    public Builder setAttributes(ConfigOverride attributes) {
      this.attributes = attributes;

      return this;
    }

    @Override
    public Builder self() {
      return this;
    }

    public AttributesPayload build() {
      return new AttributesPayload(this);
    }
  }

}
