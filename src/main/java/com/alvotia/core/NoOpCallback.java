/*
 * Implements Component with no members of its own.
 */
package com.alvotia.core;

public class NoOpCallback implements Component {
}
