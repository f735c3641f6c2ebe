package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AttributeEvent extends CommonModule {
  private ValueHolder2 attributes;

  /**
   * attributes must be set before getFields is called, or that call throws on the null holder.
   */
  private AttributeEvent(AttributesBuilder builder) {
    super(builder);
    this.attributes = AttributesBuilder.getAttributes(builder);
  }

  @Override
  public String getEventType() {
    return ConstantStrings3.stringConstant3;
  }

  @Override
  public Map<String, Serializable> getFields() {
    // Copies into a fresh HashMap so callers cannot change the mapper's map.
    return new HashMap<>(ParamMapper.toParamMap(attributes.getValue()));
  }

  public static class AttributesBuilder extends BaseEvent.Builder<AttributesBuilder> {
    private ValueHolder2 attributes;

    public static ValueHolder2 getAttributes(AttributesBuilder builder) {
      return builder.attributes;
    }

    @Override
    public AttributesBuilder self() {
      return this;
    }

    public AttributesBuilder setAttributes(ValueHolder2 attributes) {
      this.attributes = attributes;
      return this;
    }

    public AttributeEvent build() {
      return new AttributeEvent(this);
    }
  }
}
