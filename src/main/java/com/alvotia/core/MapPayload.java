/*
 * Event whose type is a source string and whose fields come from a ResponseMeta converted through
 * ProfileData. The constructor is private, so Builder.build is the only way in: it passes the
 * builder up the BaseEvent chain and then copies the two extra values.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MapPayload extends CommonModule {
    private final ResponseMeta attributes;
    private final String source;

    private MapPayload(Builder builder) {
        super(builder);
        this.attributes = Builder.getAttributes(builder);
        this.source = Builder.getSource(builder);
    }

    @Override
    public String getEventType() {
        return this.source;
    }

    @Override
    public Map<String, Serializable> getFields() {
        ProfileData profileData = new ProfileData(this.attributes);
        HashMap<String, Serializable> hashMap = new HashMap<>();
        hashMap.putAll(profileData.toMap());
        return hashMap;
    }

    public static class Builder extends BaseEvent.Builder<Builder> {
        private ResponseMeta attributes;
        private String source;

        @Override
        public Builder self() {
            return this;
        }

        public static ResponseMeta getAttributes(Builder builder) {
            return builder.attributes;
        }

        public static String getSource(Builder builder) {
            return builder.source;
        }

        public Builder setAttributes(ResponseMeta responseMeta) {
            this.attributes = responseMeta;
            return this;
        }

        public Builder setSource(String str) {
            this.source = str;
            return this;
        }

        public MapPayload build() {
            return new MapPayload(this);
        }
    }
}
