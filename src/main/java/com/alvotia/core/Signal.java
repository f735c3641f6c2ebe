package com.alvotia.core;

/**
 * Marker for values carried on the event bus.
 */
public interface Signal extends Component {
}
