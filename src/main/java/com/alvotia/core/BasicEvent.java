/*
 * Component implementation with no fields or methods, usable wherever a Component is expected.
 */
package com.alvotia.core;

public class BasicEvent implements Component {
}
