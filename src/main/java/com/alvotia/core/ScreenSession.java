package com.alvotia.core;

/**
 * A user session or a screen session: its id (or screen name), when it started and when it was
 * last active. Closing the session moves the last-active time to the end time.
 */
public class ScreenSession {
    private final String sessionId;
    private final long startTime;
    private long lastActive;

    public ScreenSession(String sessionId, long startTime, long lastActive) {
        this.sessionId = sessionId;
        this.startTime = startTime;
        this.lastActive = lastActive;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getLastActive() {
        return lastActive;
    }

    public void setEndTime(long endTime) {
        this.lastActive = endTime;
    }

    public String getToken() {
        return sessionId;
    }

    public Long getAppId() {
        return startTime;
    }

    public Long getEnabled() {
        return lastActive;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ScreenSession that = (ScreenSession) o;

        if (startTime != that.startTime) return false;
        if (lastActive != that.lastActive) return false;
        return sessionId != null ? sessionId.equals(that.sessionId) : that.sessionId == null;
    }

    @Override
    public int hashCode() {
        int result = sessionId != null ? sessionId.hashCode() : 0;
        result = 31 * result + (int) (startTime ^ (startTime >>> 32));
        result = 31 * result + (int) (lastActive ^ (lastActive >>> 32));
        return result;
    }
}
