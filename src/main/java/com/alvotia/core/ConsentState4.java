/*
 * Holds one TrackingInfo per consent type. Each entry's token carries a state string:
 * given_explicit, given_by_terms, denied or undefined. The entry also records when it was set and,
 * in its origin, the default time-zone id. fromSettings builds a full state from a set of granted
 * types, updateConsents builds a new state with some types overwritten, and the query methods
 * summarise the states. No method here changes the set after construction, but extraTypes is a
 * shared static set that every fromSettings call reads.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

import com.alvotia.ConsentTypes;

import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

public class ConsentState4 implements ConsentStatus {
    private final @NonNull Set<TrackingInfo> consents;
    /**
     * Types added here get entries from fromSettings alongside ConsentTypes.ALL. Unlike those,
     * they become undefined, never given_by_terms, when no consent set is known.
     */
    public static final Set<String> extraTypes = new HashSet<String>();

    public ConsentState4(@NonNull Set<TrackingInfo> consents) {
        this.consents = consents;
    }

    public static ConsentState4 updateConsents(@NonNull ConsentState4 oldConsents, @NonNull Set<String> newConsents, @NonNull String state) {
        final HashSet<TrackingInfo> mergedConsents = new HashSet<TrackingInfo>();

        // add old consents that don't overlap
        for (TrackingInfo c : oldConsents.getConsents()) {
            // Old entries whose type is in newConsents are dropped, so each type keeps only its
            // new entry. Example: old {a:denied, b:denied}, newConsents {b} and state
            // given_explicit give {a:denied, b:given_explicit}.
            if (!newConsents.contains(c.getSessionId())) {
                mergedConsents.add(c);
            }
        }

        for (String c : newConsents) {
            mergedConsents.add(
                    new TrackingInfo.Builder()
                            .setSessionId(c)
                            .setToken(state)
                            .setTimestamp(System.currentTimeMillis())
                            .setOrigin(TimeZone.getDefault().getID())
                            .build()
            );
        }

        return new ConsentState4(mergedConsents);
    }

    public static ConsentState4 fromSettings(Set<String> consents, boolean wasConsentServiceUsed){
        final Set<TrackingInfo> trackingInfoSet = new HashSet<TrackingInfo>();

        // set values to all possible consents
        final long timestamp = System.currentTimeMillis();
        final String origin = TimeZone.getDefault().getID();
        for (String type : ConsentTypes.ALL) {
            String state;
            if (consents != null) {
                // types missing from the given set are denied
                if (consents.contains(type)) {
                    state = "given_explicit";
                } else {
                    state = "denied";
                }
            } else {
                // With no consent set known, this flag chooses between undefined and
                // given_by_terms for the standard types.
                if (wasConsentServiceUsed) {
                    state = "undefined";
                } else {
                    state = "given_by_terms";
                }
            }
            trackingInfoSet.add(
                    new TrackingInfo.Builder()
                            .setSessionId(type)
                            .setToken(state)
                            .setTimestamp(timestamp)
                            .setOrigin(origin)
                            .build()
            );
        }

        // add extra consent types
        for (String type : extraTypes) {
            String state;
            if (consents != null) {
                if (consents.contains(type)) {
                    state = "given_explicit";
                } else {
                    state = "denied";
                }
            } else {
                state = "undefined";
            }

            trackingInfoSet.add(
                    new TrackingInfo.Builder()
                            .setSessionId(type)
                            .setToken(state)
                            .setTimestamp(timestamp)
                            .setOrigin(origin)
                            .build()
            );
        }

        return new ConsentState4(trackingInfoSet);
    }

    public String getLatestConsentType(){
        if (consents.isEmpty()) {
            return null;
        }
        // Starting at 0 means an entry with a timestamp of 0 or less is never chosen. On ties, the
        // first entry in the set's iteration order wins.
        Long maxTs = 0L;
        String origin = null;
        for (TrackingInfo t : consents) {
            if (t.getTimestamp() > maxTs) {
                maxTs = t.getTimestamp();
                origin = t.getOrigin();
            }
        }
        // The value returned is the entry's origin, a time-zone id, not a consent type.
        return origin;
    }

    public boolean isAllUndefined() {
        boolean isAllUndefined = true;
        for (TrackingInfo t : consents) {
            if (!"undefined".equals(t.getToken())) {
                isAllUndefined = false;
                break;
            }
        }
        return isAllUndefined;
    }

    public @NonNull Set<TrackingInfo> getConsents(){
        return consents;
    }

    public boolean sameConsents(ConsentState4 otherConsents) {
        // A null argument returns false instead of throwing.
        return otherConsents != null && this.consents.equals(otherConsents.consents);
    }

    public Long getLatestTimestamp() {
        if (consents.isEmpty()) {
            return null;
        }
        Long maxTs = 0L;
        for (TrackingInfo t : consents) {
            if (t.getTimestamp() > maxTs) {
                maxTs = t.getTimestamp();
            }
        }
        return maxTs;
    }

    public boolean hasDenied() {
        for (TrackingInfo t : consents) {
            if ("denied".equals(t.getToken())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object o){
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ConsentState4 that = (ConsentState4) o;
        return consents.equals(that.consents);
    }

    @Override
    public int hashCode(){
        return consents.hashCode();
    }

    public Set<String> getGivenTypes() {
        final HashSet<String> givenTypes = new HashSet<String>();
        int count = 0;
        for (TrackingInfo t : consents) {
            if ("given_explicit".equals(t.getToken())) {
                givenTypes.add(t.getSessionId());
            } else if ("given_by_terms".equals(t.getToken())) {
                count += 1;
            } else if("undefined".equals(t.getToken())){
                count += 1;
            }
        }
        // count also equals size for an empty set, so an empty state returns null. Example:
        // {a:given_explicit, b:undefined} gives {a}, {a:undefined, b:given_by_terms} gives null,
        // and {a:denied} gives an empty set.
        if(count == consents.size()){
            // every entry is given by terms or undefined
            return null;
        }

        return givenTypes;
    }

    public boolean hasNoConsent() {
        return !hasGivenConsent();
    }

    /**
     * Three results are possible. It returns false as soon as any entry is given_explicit, and
     * null when every entry is undefined or given_by_terms, including when there are none.
     * Otherwise it returns true, as with {a:denied, b:undefined}.
     */
    public Boolean getAggregateConsent() {
        int count = 0;
        for (TrackingInfo t : consents) {
            if ("undefined".equals(t.getToken()) || "given_by_terms".equals(t.getToken())) {
                count += 1;
            } else if ("given_explicit".equals(t.getToken())) {
                return false;
            }
        }
        if(consents.size() == count){
            // every entry is undefined or given by terms
            return null;
        }

        return true;
    }

    public boolean hasGivenConsent() {
        for (TrackingInfo t : consents) {
            // given_by_terms counts as given here, so hasNoConsent is true only when every entry
            // is denied or undefined.
            if ("given_explicit".equals(t.getToken()) || "given_by_terms".equals(t.getToken())) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
