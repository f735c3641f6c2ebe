/*
 * Drops scan results that lack an SSID, lack a BSSID the MAC validator accepts, or are both
 * disconnected and weaker than the threshold.
 */
package com.alvotia.core;

import java.util.ArrayList;
import java.util.Collection;

public class ItemFilter {

    private static final String TAG = LogTags.tagFor(ItemFilter.class);
    private int threshold;
    private MacAddressValidator validator;

    public ItemFilter(int threshold, int so) {
        this.threshold = threshold;
        validator = new MacAddressValidator(so);
    }

    private boolean hasSsid(ScanResultInfo result) {
        return result.getSsid() != null;
    }

    private boolean hasValidMac(ScanResultInfo result) {
        return result.getBssid() != null
                && validator.isValid(result.getBssid());
    }

    private boolean meetsThreshold(ScanResultInfo result) {
        // Connected results pass whatever their strength. With threshold -80, a disconnected
        // result at -85 fails and one at -80 passes.
        return result.isConnected() || result.getSignalStrength() >= threshold;
    }

    private boolean isInvalid(ScanResultInfo result) {
        return !hasSsid(result) || !hasValidMac(result) || !meetsThreshold(result);
    }

    /**
     * Returns a new list and leaves the input as is. removeAll drops every element equal to one
     * found invalid, and an empty input gives an empty list.
     */
    public Collection<ScanResultInfo> filter(Collection<ScanResultInfo> results) {
        Collection<ScanResultInfo> filteredResults = new ArrayList<>(results);
        Collection<ScanResultInfo> invalidResults = new ArrayList<>();

        for (ScanResultInfo result : results) {
            if (isInvalid(result)) {
                invalidResults.add(result);
            }
        }

        filteredResults.removeAll(invalidResults);
        return filteredResults;
    }
}
