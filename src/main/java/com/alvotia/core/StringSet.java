package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.HashSet;

public class StringSet implements Component {

    private HashSet<String> values;

    public StringSet(HashSet<String> values) {
        this.values = values;
    }

    public HashSet<String> getValues() {
        return values;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StringSet strings = (StringSet) o;

        return values != null ? values.equals(strings.values) : strings.values == null;
    }

    @Override
    public int hashCode() {
        return values != null ? values.hashCode() : 0;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
