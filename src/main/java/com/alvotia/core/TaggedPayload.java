package com.alvotia.core;

import androidx.annotation.NonNull;

public class TaggedPayload implements Signal {
    private String tag;
    private StorageConfig data;

    public TaggedPayload(String tag, StorageConfig data) {
        this.tag = tag;
        this.data = data;
    }

    public StorageConfig getData() {
        return data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TaggedPayload that = (TaggedPayload) o;
        if (tag != null ? !tag.equals(that.tag) : that.tag != null) {
            return false;
        }
        return data != null ? data.equals(that.data) : that.data == null;
    }

    @Override
    public int hashCode() {
        int result = tag != null ? tag.hashCode() : 0;
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return result;
    }

    public String getTag() {
        return tag;
    }

    @Override
    @NonNull
    public String toString() {
        return super.toString();
    }
}
