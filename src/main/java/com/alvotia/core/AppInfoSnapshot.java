package com.alvotia.core;

import androidx.annotation.NonNull;

/**
 * The four values a {@link ContextProvider} supplies to the device snapshot.
 */
public class AppInfoSnapshot {
    private final Integer screenWidth;
    private final Double latitude;
    private final Integer screenHeight;
    private final Boolean hooked;

    public AppInfoSnapshot(Integer screenWidth, Double latitude, Integer screenHeight, Boolean hooked) {
        this.screenWidth = screenWidth;
        this.latitude = latitude;
        this.screenHeight = screenHeight;
        this.hooked = hooked;
    }

    public Integer getScreenWidth() {
        return screenWidth;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Integer getScreenHeight() {
        return screenHeight;
    }

    public Boolean getHooked() {
        return hooked;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AppInfoSnapshot that = (AppInfoSnapshot) o;

        if (screenWidth != null ? !screenWidth.equals(that.screenWidth) : that.screenWidth != null) return false;
        if (latitude != null ? !latitude.equals(that.latitude) : that.latitude != null) return false;
        if (screenHeight != null ? !screenHeight.equals(that.screenHeight) : that.screenHeight != null) return false;
        return hooked != null ? hooked.equals(that.hooked) : that.hooked == null;
    }

    @Override
    public int hashCode() {
        int result = screenWidth != null ? screenWidth.hashCode() : 0;
        result = 31 * result + (latitude != null ? latitude.hashCode() : 0);
        result = 31 * result + (screenHeight != null ? screenHeight.hashCode() : 0);
        result = 31 * result + (hooked != null ? hooked.hashCode() : 0);
        return result;
    }

    @Override
    @NonNull
    public String toString() {
        return super.toString();
    }
}
