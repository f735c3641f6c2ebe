package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.Map;

public class TrackedEvent2 implements Component {

    private String name;
    private Map<String, String> params;

    public TrackedEvent2(String name, Map<String, String> params) {
        this.name = name;
        this.params = params;
    }

    public String getName() {
        return name;
    }

    public Map<String, String> getParams() {
        return params;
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

        TrackedEvent2 that = (TrackedEvent2) o;

        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        return params != null ? params.equals(that.params) : that.params == null;
    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (params != null ? params.hashCode() : 0);
        return result;
    }
}
