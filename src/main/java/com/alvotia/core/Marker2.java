/*
 * Empty marker interface with no methods; implementing it adds no behaviour.
 */
package com.alvotia.core;

public interface Marker2{
}
