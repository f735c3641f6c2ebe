package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.Collection;

public class ContactsPayload implements Signal {
    private Collection<CellInfoSnapshot> items;
    private long timestamp;

    public ContactsPayload(Collection<CellInfoSnapshot> items, long timestamp) {
        this.items = items;
        this.timestamp = timestamp;
    }

    public Collection<CellInfoSnapshot> getItems() {
        return items;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            ContactsPayload that = (ContactsPayload)o;
            if (this.timestamp != that.timestamp) {
                return false;
            } else {
                if (this.items != null) {
                    return this.items.equals(that.items);
                } else {
                    return that.items == null;
                }
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = this.items != null ? this.items.hashCode() : 0;
        result = 31 * result + (int)(this.timestamp ^ this.timestamp >>> 32);
        return result;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    @NonNull
    public String toString() {
        return super.toString();
    }
}
