package com.alvotia.core;

import androidx.annotation.Nullable;

/**
 * The request of a point-of-view event (login, sign up, payment): an id label, a code, the message
 * (the localization label once one was obtained) and the user's context data.
 */
public class ResponseMeta {
    @Nullable
    private final String label;
    @Nullable
    private final Integer code;
    @Nullable
    private final String message;
    @Nullable
    private final ContextData detail;

    private ResponseMeta(Builder builder) {
        this.label = builder.label;
        this.code = builder.code;
        this.message = builder.message;
        this.detail = builder.detail;
    }

    @Nullable
    public String getLabel() {
        return label;
    }

    @Nullable
    public Integer getCode() {
        return code;
    }

    @Nullable
    public String getMessage() {
        return message;
    }

    @Nullable
    public ContextData getDetail() {
        return detail;
    }

    public Builder toBuilder() {
        return new Builder()
                .setLabel(label)
                .setCode(code)
                .setMessage(message)
                .setDetail(detail);
    }

    public static class Builder {
        private String label;
        private Integer code;
        private String message;
        private ContextData detail;

        public Builder() {
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setCode(Integer code) {
            this.code = code;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setDetail(ContextData detail) {
            this.detail = detail;
            return this;
        }

        public ResponseMeta build() {
            return new ResponseMeta(this);
        }
    }
}
