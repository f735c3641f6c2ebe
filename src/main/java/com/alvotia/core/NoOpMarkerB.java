package com.alvotia.core;

public class NoOpMarkerB implements Signal {
    public NoOpMarkerB() {
    }
}
