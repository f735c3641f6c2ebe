/*
 * Declares a Component that adds no fields or methods of its own.
 */
package com.alvotia.core;

public class EmptyPayload implements Component {
}
