package com.alvotia.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class KeyVersion {

    @Nullable
    private final String key;

    @Nullable
    private final Integer version;

    public KeyVersion(@Nullable String key, @Nullable Integer version) {
        this.key = key;
        this.version = version;
    }

    @Nullable
    public String getKey() {
        return key;
    }

    @Nullable
    public Integer getVersion() {
        return version;
    }


    @Override
    @NonNull
    public String toString() {
        return super.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        KeyVersion that = (KeyVersion) o;

        if (key != null ? !key.equals(that.key) : that.key != null)
            return false;

        return version != null ? version.equals(that.version) : that.version == null;
    }

    @Override
    public int hashCode() {
        int result = key != null ? key.hashCode() : 0;
        result = 31 * result + (version != null ? version.hashCode() : 0);
        return result;
    }
}
