package com.alvotia.core;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ErrorDetails {
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;

    private final int code;
    private final int subCode;
    private final String message;

    private ErrorDetails(ErrorDetailsBuilder builder) {
        this.code = ErrorDetails.ErrorDetailsBuilder.codeOf(builder);
        this.subCode = ErrorDetails.ErrorDetailsBuilder.subCodeOf(builder);
        this.message = ErrorDetails.ErrorDetailsBuilder.messageOf(builder);
    }

    public String getMessage() {
        return message;
    }

    public int getSubCode() {
        return subCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ErrorDetails that = (ErrorDetails) o;

        if (code != that.code) return false;
        if (subCode != that.subCode) return false;
        return message != null ? message.equals(that.message) : that.message == null;
    }

    @Override
    public int hashCode() {
        int result = code;
        result = 31 * result + subCode;
        result = 31 * result + (message != null ? message.hashCode() : 0);
        return result;
    }

    public int getCode() {
        return code;
    }

    @Override
    @NonNull
    public String toString() {
        return super.toString();
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ErrorCodeDef {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ErrorSubtypeDef {
    }

    public static class ErrorDetailsBuilder {
        private int code;
        private int subCode;
        private String message;

        public static String messageOf(ErrorDetailsBuilder builder) {
            return builder.message;
        }

        public static int codeOf(ErrorDetailsBuilder builder) {
            return builder.code;
        }

        public static int subCodeOf(ErrorDetailsBuilder builder) {
            return builder.subCode;
        }

        public ErrorDetailsBuilder setSubCode(int subCode) {
            this.subCode = subCode;
            return this;
        }

        public ErrorDetailsBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public ErrorDetails build() {
            return new ErrorDetails(this);
        }

        public ErrorDetailsBuilder setCode(int code) {
            this.code = code;
            return this;
        }
    }
}
