package com.alvotia.core;

import androidx.annotation.NonNull;

/**
 * Bus event with a snapshot's entries and the status the snapshot ended with; it is sent as a
 * {@link SessionSnapshotEvent}.
 */
public class SnapshotPayload implements Signal {
    private final StringSetHolder entries;
    private final Status status;

    public SnapshotPayload(@NonNull StringSetHolder entries, @NonNull Status status) {
        this.entries = entries;
        this.status = status;
    }

    public StringSetHolder getEntries() {
        return entries;
    }

    public Status getStatus() {
        return status;
    }

    public static class Status {
        private final Integer code;
        private final String message;
        private final String result;

        public Status(Integer code, String message, String result) {
            this.code = code;
            this.message = message;
            this.result = result;
        }

        public Integer getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public String getResult() {
            return result;
        }
    }
}
