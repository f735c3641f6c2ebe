package com.alvotia.core;

/**
 * Tags types by implementing it, without declaring any methods.
 */
public interface EventMarker {}  // marker interface, no contract
