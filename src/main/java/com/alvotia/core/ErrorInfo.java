/*
 * Immutable value made of an integer code, a message and an optional detail, created only through
 * the nested builder. The private constructor copies the builder's three fields through its static
 * read accessors, so later changes to the builder do not reach an instance already built. equals
 * and hashCode cover all three fields and treat null as a value of its own.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ErrorInfo {
    private final Integer code;
    private final String message;
    @Nullable
    private final String detail;

    /**
     * Private, so build() is the only way to get an instance, and each call yields a new object
     * from the builder's current fields.
     */
    private ErrorInfo(@NonNull ErrorInfoBuilder builder) {
        code = ErrorInfoBuilder.readCode(builder);
        message = ErrorInfoBuilder.readMessage(builder);
        detail = ErrorInfoBuilder.readDetail(builder);
    }

    @Nullable
    public String getDetail() {
        return detail;
    }

    public String getMessage() {
        return message;
    }

    @Override
    @SuppressWarnings("Duplicates")
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ErrorInfo errorInfo = (ErrorInfo) o;

        // Two null codes count as equal, but a null and a non-null code do not; message and detail
        // follow the same pattern.
        if (code != null ? !code.equals(errorInfo.code) : errorInfo.code != null) return false;
        if (message != null ? !message.equals(errorInfo.message) : errorInfo.message != null)
            return false;
        return detail != null ? detail.equals(errorInfo.detail) : errorInfo.detail == null;
    }

    @Override
    public int hashCode() {
        // Combines code, message and detail with the multiplier 31, using 0 for a null field,
        // which keeps it consistent with equals.
        int result = code != null ? code.hashCode() : 0;
        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + (detail != null ? detail.hashCode() : 0);
        return result;
    }

    public Integer getCode() {
        return this.code;
    }

    @NonNull
    @Override
    public String toString() {
        // Returns Object's default class-name-and-hash text, not the field values.
        return super.toString();
    }

    /**
     * Chainable mutable builder whose fields stay null until set; build may be called with any of
     * them unset.
     */
    public static class ErrorInfoBuilder {
        private Integer code;
        private String message;
        @Nullable
        private String detail;

        public ErrorInfoBuilder setCode(Integer code) {
            this.code = code;
            return this;
        }

        public ErrorInfoBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public ErrorInfoBuilder setDetail(@Nullable String detail) {
            this.detail = detail;
            return this;
        }

        public ErrorInfo build() {
            return new ErrorInfo(this);
        }

        public static String readDetail(ErrorInfoBuilder builder) {
            return builder.detail;
        }

        public static Integer readCode(ErrorInfoBuilder builder) {
            return builder.code;
        }

        public static String readMessage(ErrorInfoBuilder builder) {
            return builder.message;
        }
    }
}
