/*
 * A Signal with no members, for places that need a Signal carrying no data.
 */
package com.alvotia.core;

public class NoOpSignal2 implements Signal {
}
