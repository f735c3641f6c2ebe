/*
 * Declares a final class with no fields or methods.
 */
package com.alvotia.core;

public final class
Constants2 {
}
