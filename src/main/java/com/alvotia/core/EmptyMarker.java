/*
 * A Component that carries no data or behaviour of its own.
 */
package com.alvotia.core;

public class EmptyMarker implements Component { }
