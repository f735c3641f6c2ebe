package com.alvotia.core;

import androidx.annotation.NonNull;

public class ConsentState2 {
    private final ObservableEventBinding owner;
    private Boolean override;
    private boolean flagged;

    public ConsentState2(@NonNull ObservableEventBinding owner) {
        this.owner = owner;
        this.override = null;
        this.flagged = false;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public ObservableEventBinding getOwner() {
        return owner;
    }

    public void setOverride(Boolean override) {
        this.override = override;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public void reset() {
        this.override = null;
        this.flagged = false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ConsentState2 consentState2 = (ConsentState2) o;

        if (flagged != consentState2.flagged) return false;
        if (owner != null ? !owner.equals(consentState2.owner) : consentState2.owner != null)
            return false;
        return override != null ? override.equals(consentState2.override) : consentState2.override == null;
    }

    @Override
    public int hashCode() {
        int result = owner != null ? owner.hashCode() : 0;
        result = 31 * result + (override != null ? override.hashCode() : 0);
        result = 31 * result + (flagged ? 1 : 0);
        return result;
    }

    public Boolean getOverride() {
        return override;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
