package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Event whose fields are the map produced from the holder's value.
 */
public class SdkInfoEvent extends CommonModule {
    private ResultHolder2 resultHolder;

    public static class Builder extends BaseEvent.Builder<Builder> {
        private ResultHolder2 resultHolder;

        public Builder() {
        }

        public Builder setResultHolder(ResultHolder2 entry) {
            this.resultHolder = entry;

            return this;
        }

        public SdkInfoEvent build() {
            return new SdkInfoEvent(this);
        }

        @Override
        public Builder self() {
            return this;
        }
    }

    private SdkInfoEvent(Builder builder) {
        super(builder);
        this.resultHolder = builder.resultHolder;
    }

    @Override
    public Map<String, Serializable> getFields() {
        return new HashMap<>(ContextMapper.toMap(this.resultHolder.getValue()));
    }

    @Override
    public String getEventType() {
        return ConstantStrings3.stringConstant4;
    }
}
