/*
 * Exposes the platform identifier "android" as an implicitly public static final interface
 * constant.
 */
package com.alvotia.core;

public interface PlatformConstants {
    String PLATFORM  = "android";
}
