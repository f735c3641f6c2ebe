package com.alvotia.core;

/**
 * A device state reading sent with DeviceStateEvent2: five values that are always present
 * (third to seventh) and three optional ones (first, second, eighth).
 */
public class DeviceState {
    private final String first;
    private final String second;
    private final int third;
    private final int fourth;
    private final boolean fifth;
    private final boolean sixth;
    private final boolean seventh;
    private final Long eighth;

    public DeviceState(String first, String second, int third, int fourth, boolean fifth,
                       boolean sixth, boolean seventh, Long eighth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.eighth = eighth;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    public int getThird() {
        return third;
    }

    public int getFourth() {
        return fourth;
    }

    public boolean getFifth() {
        return fifth;
    }

    public boolean getSixth() {
        return sixth;
    }

    public boolean getSeventh() {
        return seventh;
    }

    public Long getEighth() {
        return eighth;
    }
}
