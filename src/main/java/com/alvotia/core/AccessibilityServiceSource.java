/*
 * Supplies two lists of accessibility service descriptions: those currently enabled and those
 * installed.
 */
package com.alvotia.core;

import android.accessibilityservice.AccessibilityServiceInfo;

import java.util.List;

public interface AccessibilityServiceSource {
    List<AccessibilityServiceInfo> getEnabledServices();
    List<AccessibilityServiceInfo> getInstalledServices();
}
