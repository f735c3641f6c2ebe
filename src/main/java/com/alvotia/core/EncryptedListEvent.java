/*
 * An event built from a ResultOrError payload held in its builder. The value list is encrypted
 * before it goes into the field map, and the cause trace is added unchanged. The builder uses the
 * self-typed BaseEvent.Builder pattern, so inherited setters return this subclass.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EncryptedListEvent extends LocationBase {

    private final ResultOrError payload;

    public EncryptedListEvent(Builder builder) {
        super(builder);
        payload = Builder.sourceOf(builder);
    }

    @Override
    public String getEventType() {
        return EncodedKeys2.KEY_20;
    }

    @Override
    public Map<String, Serializable> getFields() {
        Map<String, Serializable> values = new HashMap<>();
        try {
            // A null value list is stored as a null entry. If encryption throws
            // GeneralSecurityException, the first key is left out of the map entirely.
            values.put(DecodedConstants.firstValue, payload.getValues() != null ? new ArrayList(CryptoUtils.encryptList(payload.getValues())) : null);
        } catch (GeneralSecurityException ignored) {}
        // Added whether or not encryption succeeded.
        values.put(DecodedConstants.secondValue, payload.getCauseTrace());

        return values;
    }

    public static class Builder extends BaseEvent.Builder<Builder> {
        private ResultOrError source;

        public static ResultOrError sourceOf(Builder builder) {
            return builder.source;
        }

        @Override
        public Builder self() {
            return this;
        }

        public Builder setSource(ResultOrError source) {
            this.source = source;
            return this;
        }

        public EncryptedListEvent build() {
            return new EncryptedListEvent(this);
        }
    }
}
