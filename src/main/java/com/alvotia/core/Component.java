package com.alvotia.core;

/**
 * Marker interface with no members.
 */
public interface Component {
}
