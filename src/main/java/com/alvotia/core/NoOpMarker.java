package com.alvotia.core;

public class NoOpMarker implements Component {
    public NoOpMarker() {
    }
}
