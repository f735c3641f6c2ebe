package com.alvotia.core;

/**
 * Common type of the factories that {@link ServiceRegistry2} can hold in place of a class's own
 * constructor.
 */
public interface BaseProvider extends EventMarker {
}
