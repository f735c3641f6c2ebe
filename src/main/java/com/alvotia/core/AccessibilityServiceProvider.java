/*
 * Reads the lists of enabled and installed accessibility services from the system
 * AccessibilityManager, which is looked up once in the constructor. Both methods return null
 * instead when that manager is missing or the FeatureFlags gate reports disabled.
 */
package com.alvotia.core;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import java.util.List;

public class AccessibilityServiceProvider implements AccessibilityServiceSource {
    private final AccessibilityManager accessibilityManager;
    private final FeatureFlags gate;

    public AccessibilityServiceProvider(final Context context, final FeatureFlags gate) {
        accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        this.gate = gate;
    }

    @Override
    public List<AccessibilityServiceInfo> getEnabledServices() {
        // FEEDBACK_ALL_MASK asks for enabled services of every feedback type. The gate is read on
        // each call, so a change to it takes effect without building a new provider.
        return accessibilityManager != null && gate.isEnabled() ? accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK) : null;
    }

    @Override
    public List<AccessibilityServiceInfo> getInstalledServices() {
        return accessibilityManager != null && gate.isEnabled() ? accessibilityManager.getInstalledAccessibilityServiceList() : null;
    }
}
