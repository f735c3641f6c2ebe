package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ErrorSummary implements Component {
    private final Map<String, Integer> countsByKey;
    private final Map<String, Integer> countsByName;
    private Exception exception;

    public ErrorSummary(ErrorSummaryBuilder builder) {
        countsByKey = Collections.unmodifiableMap(builder.countsByKey);
        countsByName = Collections.unmodifiableMap(Collections.unmodifiableMap(builder.countsByName));
        exception = builder.exception;
    }

    public Exception getException() {
        return exception;
    }

    public Map<String, Integer> getCountsByName() {
        return countsByName;
    }

    public Map<String, Integer> getCountsByKey() {
        return countsByKey;
    }

    public boolean hasNoCounts() {
        return countsByKey.isEmpty() && countsByName.isEmpty();
    }

    @Override
    @NonNull
    public String toString() {
        return super.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ErrorSummary that = (ErrorSummary) o;

        if (countsByKey != null ? !countsByKey.equals(that.countsByKey) : that.countsByKey != null)
            return false;
        if (countsByName != null ? !countsByName.equals(that.countsByName) : that.countsByName != null)
            return false;
        return exception != null ? exception.equals(that.exception) : that.exception == null;
    }

    @Override
    public int hashCode() {
        int result = countsByKey != null ? countsByKey.hashCode() : 0;
        result = 31 * result + (countsByName != null ? countsByName.hashCode() : 0);
        result = 31 * result + (exception != null ? exception.hashCode() : 0);
        return result;
    }

    public static class ErrorSummaryBuilder {

        private final Map<String, Integer> countsByKey = new HashMap<>();
        private final Map<String, Integer> countsByName = new HashMap<>();
        private Exception exception;

        private void incrementKey(String key) {
            Integer c = countsByKey.get(key);
            if (c == null) {
                c = 0;
            }
            countsByKey.put(key, ++c);
        }

        private void incrementName(String name) {
            Integer c = countsByName.get(name);
            if (c == null) {
                c = 0;
            }
            countsByName.put(name, ++c);
        }

        public ErrorSummaryBuilder recordKey(Key key) {
            incrementKey(key.getName());
            return this;
        }

        public ErrorSummaryBuilder recordName(Key key) {
            incrementName(key.getName());
            return this;
        }

        public ErrorSummaryBuilder recordKeys(List<Key> keys) {
            for (Key key : keys) {
                incrementKey(key.getName());
            }
            return this;
        }

        public ErrorSummaryBuilder recordNames(List<Key> keys) {
            for (Key key : keys) {
                incrementName(key.getName());
            }
            return this;
        }

        public ErrorSummaryBuilder setException(Exception exception) {
            this.exception = exception;
            return this;
        }

        public ErrorSummary build() {
            return new ErrorSummary(this);
        }
    }

}
