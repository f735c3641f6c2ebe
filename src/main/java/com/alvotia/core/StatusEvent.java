package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class StatusEvent extends LocationBase {

    private TimedItems2 data;

    private StatusEvent(Builder builder) {
        super(builder);
        this.data = Builder.getData(builder);
    }

    @Override
    public String getEventType() {
        return EncodedKeys2.KEY_05;
    }

    @Override
    public Map<String, Serializable> getFields() {
        HashMap<String, Serializable> map = new HashMap<>();

        map.put(LocationActions.stringConstant8, data.getTimestamp());
        map.putAll(ItemMapper.toMapList(data.getItems()));

        return map;
    }

    public static class Builder extends BuilderBase.AbstractBuilder<Builder> {

        private TimedItems2 data;

        public Builder setData(TimedItems2 data) {
            this.data = data;
            return this;
        }

        @Override
        public Builder self() {
            return this;
        }

        public static TimedItems2 getData(Builder builder) {
            return builder.data;
        }

        public StatusEvent build() {
            return new StatusEvent(this);
        }
    }

}
