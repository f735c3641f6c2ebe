package com.alvotia.core;

public class NoOpMarkerB implements Component {
    public NoOpMarkerB() {
    }
}
