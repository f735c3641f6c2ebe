package com.alvotia.core;

public class NoOpSignal implements Component {
    public NoOpSignal() {
    }
}
