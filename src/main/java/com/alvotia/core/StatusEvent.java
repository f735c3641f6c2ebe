/*
 * Builds an event from a ContactsPayload through a chained Builder and reports it as a flat field
 * map made of the payload's timestamp plus the entries ItemMapper produces from its items.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class StatusEvent extends LocationBase {

    private ContactsPayload data;

    /**
     * Private, so instances come only from Builder.build; data stays null unless setData was
     * called, and getFields needs it set.
     */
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
        // putAll runs after the timestamp is put, so an ItemMapper entry with the same key would
        // replace the timestamp value.
        map.putAll(ItemMapper.toMapList(data.getItems()));

        return map;
    }

    public static class Builder extends BaseEvent.Builder<Builder> {

        private ContactsPayload data;

        public Builder setData(ContactsPayload data) {
            this.data = data;
            return this;
        }

        @Override
        public Builder self() {
            return this;
        }

        public static ContactsPayload getData(Builder builder) {
            return builder.data;
        }

        public StatusEvent build() {
            return new StatusEvent(this);
        }
    }

}
