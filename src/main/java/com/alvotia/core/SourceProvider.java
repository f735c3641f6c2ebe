/*
 * Supplies a ClientInfo through its single method, getSource.
 */
package com.alvotia.core;

public interface SourceProvider {

    ClientInfo getSource();
}
