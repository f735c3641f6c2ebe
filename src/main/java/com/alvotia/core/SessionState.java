package com.alvotia.core;

/**
 * The user session kept by {@link SessionStore}: the account id (token) and the user address.
 */
public class SessionState {
    private final String token;
    private final UserAddress event;

    private SessionState(Builder builder) {
        this.token = builder.token;
        this.event = builder.event;
    }

    public String getAccountId() {
        return token;
    }

    public UserAddress getAddress() {
        return event;
    }

    /** The account id, under the name DeviceInfoCollector3 reads it by. */
    public String getAppVersion() {
        return token;
    }

    /** The coordinates of the user address, or null when it has none. */
    public GeoPoint getLocation() {
        if (event == null || !event.hasLatitude() || !event.hasLongitude()) {
            return null;
        }
        return new GeoPoint.Builder()
                .setLatitude(event.getLatitude())
                .setLongitude(event.getLongitude())
                .setMock(false)
                .build();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SessionState that = (SessionState) o;

        if (token != null ? !token.equals(that.token) : that.token != null) return false;
        return event != null ? event.equals(that.event) : that.event == null;
    }

    @Override
    public int hashCode() {
        int result = token != null ? token.hashCode() : 0;
        result = 31 * result + (event != null ? event.hashCode() : 0);
        return result;
    }

    public static class Builder {
        private String token;
        private UserAddress event;

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setEvent(UserAddress event) {
            this.event = event;
            return this;
        }

        public SessionState build() {
            return new SessionState(this);
        }
    }
}
