package com.alvotia.core;

import java.util.Collection;

/** The result of a change to the stored readings: its kind (1 added, 2 removed) and the entries. */
public class CountedEntries implements Signal {
    private final int type;
    private final Collection<ReadingStats> entries;

    public CountedEntries(int type, Collection<ReadingStats> entries) {
        this.type = type;
        this.entries = entries;
    }

    public int getType() {
        return type;
    }

    public Collection<ReadingStats> getEntries() {
        return entries;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CountedEntries that = (CountedEntries) o;

        if (type != that.type) return false;
        return entries != null ? entries.equals(that.entries) : that.entries == null;
    }

    @Override
    public int hashCode() {
        int result = type;
        result = 31 * result + (entries != null ? entries.hashCode() : 0);
        return result;
    }
}
