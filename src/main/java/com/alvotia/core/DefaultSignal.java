package com.alvotia.core;

/**
 * Marker implementation with no behaviour.
 */
public class DefaultSignal implements Component {
}
