package com.alvotia.core;

public class ProfileHolder implements Component {
    private ObservableEventBinding<TimedItems> profiles;

    private ProfileHolder(ObservableEventBinding<TimedItems> profiles) {
        this.profiles = profiles;
    }

    public static ProfileHolder of(ObservableEventBinding<TimedItems> profiles) {
        return new ProfileHolder(profiles);
    }

    public ObservableEventBinding<TimedItems> getProfiles() {
        return profiles;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ProfileHolder that = (ProfileHolder) o;

        return profiles != null ? profiles.equals(that.profiles) : that.profiles == null;
    }

    @Override
    public int hashCode() {
        return profiles != null ? profiles.hashCode() : 0;
    }
}
