/*
 * Empty Component implementation with no fields or methods of its own.
 */
package com.alvotia.core;

public class SimpleEvent implements Component {
}
