package com.alvotia.core;

import androidx.annotation.NonNull;

public class RiskLevel implements Signal {

    private final int level;

    public RiskLevel(int level) {
        this.level = level;
    }

    private String describeLevel() {
        switch (level) {
            case -1:
                return "";
            case 1:
                return "HIGH";
            default:
                return "MEDIUM";
        }
    }

    public int getLevel() {
        return level;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RiskLevel riskLevel = (RiskLevel) o;

        return level == riskLevel.level;
    }

    @Override
    public int hashCode() {
        return level;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
