package com.alvotia.core;

public class NoOpTracker implements Component {
}
